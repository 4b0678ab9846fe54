package loader;

// Stand-in for the media library's Loader.Callback, as the DASH manifest and timing loads use it.

import java.io.IOException;

public interface LoadCallback {
    void onManifestLoaded(Loadable loadable, long elapsedMs, long loadDurationMs);

    void onLoadCanceled(Loadable loadable, long elapsedMs, long loadDurationMs, boolean released);

    LoadErrorAction onLoadError(Loadable loadable, long elapsedMs, long loadDurationMs, IOException error, int errorCount);
}
