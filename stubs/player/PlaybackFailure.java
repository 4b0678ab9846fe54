package player;

// Stand-in for the player library's playback exception: its type, cause and error code.
public final class PlaybackFailure extends Exception {
    public final int type;
    public final int errorCode;

    public PlaybackFailure(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
