package player;

// Stand-in for the player library's listener, for player errors.
public interface PlayerListener {
    void onPlayerError(PlaybackFailure error);
}
