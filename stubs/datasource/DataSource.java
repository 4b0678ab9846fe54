package datasource;

// Stand-in for the media library's data source: opens a URI over java.net and remembers where it read from.

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DataSource {
    public Uri lastUri;

    public InputStream open(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code / 100 != 2) {
                throw new ResponseCodeException(code);
            }
        }
        InputStream in = connection.getInputStream();
        // After redirects, the URI the bytes came from.
        lastUri = Uri.parse(connection.getURL().toString());
        return in;
    }
}
