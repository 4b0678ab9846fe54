package datasource;

// Stand-in for the media library's HTTP InvalidResponseCodeException: a reply outside 2xx.

import java.io.IOException;

public class ResponseCodeException extends IOException {
    public ResponseCodeException(int responseCode) {
        super("Response code: " + responseCode);
    }
}
