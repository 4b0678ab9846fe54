package timesync;

// Stand-in for the media library's Loader.Callback as the SNTP client uses it: completed, cancelled, failed.

import java.io.IOException;
import loader.LoadErrorAction;

public interface SyncLoadCallback {
    void onResolveOffset(SyncLoadable loadable, long elapsedMs, long loadDurationMs);

    void onRead(SyncLoadable loadable, long elapsedMs, long loadDurationMs, boolean released);

    LoadErrorAction onResolveError(SyncLoadable loadable, IOException error, int errorCount);
}
