package dashsource;

// Stand-in for the media library's DASH media source: the state its manifest and clock callbacks work on.

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import app.sydato.MultiTypeListener;
import clocksync.ClockSync;
import dashtiming.TimeSyncCallback;
import dashtiming.TimedSource;
import datasource.DataSource;
import events.LoadEventDispatcher;
import events.LoadEventInfo;
import java.io.IOException;
import loader.LoadErrorPolicy;
import loader.Loader;
import loader.Parser;
import loader.ParsingLoadable;
import manifest.DashManifest;
import timesync.SyncLoader;
import util.Diagnostics;

public class DashSource extends TimedSource {
    public final LoadErrorPolicy errorPolicy = new LoadErrorPolicy();
    public final LoadEventDispatcher eventDispatcher = new LoadEventDispatcher();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = this::startLoadingManifest;
    public final Object manifestUriLock = new Object();
    public final Loader loader = new Loader();
    public final DataSource dataSource;
    private final Parser manifestParser;
    public Uri manifestUri;
    public DashManifest manifest;
    // The manifest last handed on to the player's timeline.
    public DashManifest processedManifest;
    public IOException fatalError;
    public long expiredManifestPublishTimeUs = -9223372036854775807L;
    public int staleManifestReloadAttempt;
    public boolean dynamicManifest = true;
    public long manifestLoadStartTimestampMs;
    public long manifestLoadEndTimestampMs;
    public int firstPeriodId;

    public DashSource(DataSource dataSource, Uri manifestUri, Parser manifestParser) {
        this.dataSource = dataSource;
        this.manifestUri = manifestUri;
        this.manifestParser = manifestParser;
    }

    // The manifests here carry no update period, so no refresh gets scheduled.
    public void processManifest(boolean scheduleRefresh) {
        // Only records the manifest and ignores scheduleRefresh, while the media library's
        // DashMediaSource builds and publishes a timeline here.
        processedManifest = manifest;
    }

    @Override
    public void updateSourceInfo(boolean scheduleRefresh) {
        processManifest(scheduleRefresh);
    }

    public void onUtcTimingError(IOException error) {
        Diagnostics.error("DashMediaSource", "Failed to resolve time offset.", error);
        processManifest(true);
    }

    public void resolveNtpTime() {
        new SyncLoader().startLoading(ClockSync::load, new MultiTypeListener(0, new TimeSyncCallback(this)));
    }

    public void onManifestLoadCanceled(ParsingLoadable loadable, long loadDurationMs) {
        eventDispatcher.loadCanceled(new LoadEventInfo(loadDurationMs), loadable.type);
    }

    private void startLoadingManifest() {
        Uri uri;
        synchronized (manifestUriLock) {
            uri = manifestUri;
        }
        // Starts a load even while one runs or after a fatal error, where DashMediaSource returns
        // on a fatal error and defers while loading.
        loader.startLoading(new ParsingLoadable(dataSource, uri, 4, manifestParser), new MultiTypeListener(0, this), errorPolicy.getMinimumRetryCount(4));
    }
}
