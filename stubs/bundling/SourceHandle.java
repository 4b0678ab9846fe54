package bundling;

// Stand-in for the player library's media source handle.
public interface SourceHandle {
}
