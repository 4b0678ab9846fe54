package datasource;

// Stand-in for the media library's DataSpec: where a load reads from.

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
