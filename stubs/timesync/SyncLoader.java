package timesync;

// Stand-in for the media library's Loader as the SNTP client drives it; DONT_RETRY is the Loader's own.

import android.os.SystemClock;
import java.io.IOException;
import loader.Loader;

public class SyncLoader extends Loader {
    // The time load is tried once; its callback never asks for a retry.
    public void startLoading(SyncLoadable loadable, SyncLoadCallback callback) {
        long start = SystemClock.elapsedRealtime();
        try {
            loadable.load();
        } catch (IOException e) {
            callback.onResolveError(loadable, e, 1);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        callback.onResolveOffset(loadable, now, now - start);
    }
}
