package loader;

// Stand-in for the media library's Loader.UnexpectedLoaderException: a load failed with a runtime error.

import java.io.IOException;

public final class UnexpectedLoadException extends IOException {
    public UnexpectedLoadException(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
