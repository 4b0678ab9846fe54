package dashsource;

// Stand-in for the media library's DASH UTC-timestamp callback: takes the server time and goes on processing the manifest.

import java.io.IOException;
import loader.LoadCallback;
import loader.LoadErrorAction;
import loader.Loadable;
import loader.Loader;
import loader.ParsingLoadable;

public final class TimingLoadCallback implements LoadCallback {
    private final DashSource source;

    public TimingLoadCallback(DashSource source) {
        this.source = source;
    }

    // The timing load has completed; its result is the server time in epoch milliseconds.
    @Override
    public void onManifestLoaded(Loadable loadable, long elapsedMs, long loadDurationMs) {
        // No load-completed event is dispatched here, unlike the media library, which reports one
        // as well as adopting the offset.
        source.elapsedRealtimeOffsetMs = (Long) ((ParsingLoadable) loadable).result - elapsedMs;
        source.processManifest(true);
    }

    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedMs, long loadDurationMs, boolean released) {
        source.onManifestLoadCanceled((ParsingLoadable) loadable, loadDurationMs);
    }

    @Override
    public LoadErrorAction onLoadError(Loadable loadable, long elapsedMs, long loadDurationMs, IOException error, int errorCount) {
        source.onUtcTimingError(error);
        return Loader.DONT_RETRY;
    }
}
