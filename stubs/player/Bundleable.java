package player;

// Stand-in for the player library's Bundleable marker.
public interface Bundleable {
}
