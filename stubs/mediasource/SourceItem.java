package mediasource;

// Stand-in for the player library's media source item.
public interface SourceItem {
}
