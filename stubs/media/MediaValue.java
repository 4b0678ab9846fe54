package media;

// Stand-in for a media player library value type.
public interface MediaValue {
}
