package androidx.datastore.preferences.protobuf;

// Stand-in for the media library's DashManifestStaleException, kept under a minified name.

import java.io.IOException;

public class n_2 extends IOException {
}
