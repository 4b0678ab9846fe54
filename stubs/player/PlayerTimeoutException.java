package player;

/** Stand-in for the media library's timeout exception: a failure with a message and the code of the operation that timed out. */
public class PlayerTimeoutException extends RuntimeException {
    public final int code;

    public PlayerTimeoutException(String message, int code) {
        super(message);
        this.code = code;
    }
}
