package media;

// Stand-in for the media library's ParserException: malformed content.

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}
