package timesync;

// Stand-in for the media library's Loader as the SNTP client drives it: the same Loader, with the time-sync callback's names.

import java.io.IOException;
import loader.LoadCallback;
import loader.LoadErrorAction;
import loader.Loadable;
import loader.Loader;

public class SyncLoader extends Loader {
    // The time load is tried once; completed, cancelled and failed go to the time-sync callback.
    public void startLoading(SyncLoadable loadable, SyncLoadCallback callback) {
        startLoading(loadable, new LoadCallback() {
            @Override
            public void onManifestLoaded(Loadable l, long elapsedMs, long loadDurationMs) {
                callback.onResolveOffset(loadable, elapsedMs, loadDurationMs);
            }

            @Override
            public void onLoadCanceled(Loadable l, long elapsedMs, long loadDurationMs, boolean released) {
                callback.onRead(loadable, elapsedMs, loadDurationMs, released);
            }

            @Override
            public LoadErrorAction onLoadError(Loadable l, long elapsedMs, long loadDurationMs, IOException error, int errorCount) {
                return callback.onResolveError(loadable, error, errorCount);
            }
        }, 0);
    }
}
