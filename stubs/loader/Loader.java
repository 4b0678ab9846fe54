package loader;

// Stand-in for the media library's Loader: runs one load on the calling thread and reports to its callback.

import android.os.SystemClock;
import java.io.IOException;

public class Loader {
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(-9223372036854775807L, false, 2, 0);

    // Retries while the callback asks for it, until the errors outnumber minRetryCount.
    public void startLoading(Loadable loadable, LoadCallback callback, int minRetryCount) {
        long start = SystemClock.elapsedRealtime();
        for (int errorCount = 1; ; errorCount++) {
            IOException error;
            try {
                loadable.load();
                long now = SystemClock.elapsedRealtime();
                callback.onManifestLoaded(loadable, now, now - start);
                return;
            } catch (IOException e) {
                error = e;
            } catch (RuntimeException e) {
                error = new UnexpectedLoadException(e);
            }
            long now = SystemClock.elapsedRealtime();
            LoadErrorAction action = callback.onLoadError(loadable, now, now - start, error, errorCount);
            if (!action.isRetry() || errorCount > minRetryCount) {
                return;
            }
            SystemClock.sleep(action.retryDelayMs);
        }
    }
}
