package dashsource;

// Stand-in for the media library's DashManifestStaleException.

import java.io.IOException;

public class DashManifestStaleException extends IOException {
}
