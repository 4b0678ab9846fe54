package datasource;

// Stand-in for the media library's DataSourceException: an I/O failure with a playback error code.

import java.io.IOException;

public class DataSourceException extends IOException {
    public final int reason;

    public DataSourceException(int reason) {
        super("Data source error " + reason);
        this.reason = reason;
    }
}
