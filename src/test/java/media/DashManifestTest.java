/*
 * Checks how DashSource handles manifest loads, load errors and clock synchronisation, driving it
 * through MultiTypeListener callbacks under Robolectric. Each source's parser ignores the bytes
 * and returns the `loaded` field while counting loads, so a test picks the next manifest by
 * assigning that field. Delays are checked by idling the paused main looper for exact times.
 * Static clock state is set under its lock and reset at the end.
 */
package media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.*;
import app.sydato.MultiTypeListener;
import clocksync.ClockSync;
import dashsource.DashSource;
import dashsource.DashManifestStaleException;
import dashtiming.TimeSyncCallback;
import datasource.*;
import descriptors.Descriptor;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import loader.*;
import manifest.DashManifest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DashManifestTest {
    /**
     * The value the source keeps in time fields that are not set; the tests compare against it
     * directly.
     */
    static final long UNSET = -9223372036854775807L;
    DashManifest loaded;
    int loads;

    // Each load of the "manifest" (any file will do) counts and parses to `loaded`.
    DashSource source() {
        return new DashSource(new DataSource(), Uri.fromFile(new File("pom.xml")), in -> {
            loads++;
            return loaded;
        });
    }

    static DashManifest mpd(boolean dynamic, Uri location, Descriptor utc, long... starts) {
        // Each start time becomes one period; the manifests differ only in the dynamic flag,
        // location, UTC descriptor and period starts.
        return new DashManifest(dynamic, 7, location, utc, Arrays.stream(starts).mapToObj(DashManifest.Period::new).toList());
    }

    // A load of s's current URI, ended at 5000 ms after 100 ms.
    static ParsingLoadable load(DashSource s, DashManifest m) {
        ParsingLoadable p = new ParsingLoadable(s.dataSource, s.manifestUri, 4, null);
        p.result = m;
        // Passing 5000 and 100 makes the load start at 5000 − 100 = 4900, the value asserted in
        // the first test.
        new MultiTypeListener(0, s).onManifestLoaded(p, 5000, 100);
        return p;
    }

    long offset(String scheme, String value) {
        DashSource s = source();
        // The single period starting at 0 lets the manifest be processed; assertSame checks it
        // became the processed manifest before the offset is read.
        assertSame(load(s, mpd(true, null, scheme == null ? null : new Descriptor(scheme, value), 0)).result, s.processedManifest);
        return s.elapsedRealtimeOffsetMs;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void clock(boolean initialized, long offsetMs) {
        synchronized (ClockSync.LOCK) {
            ClockSync.initialized = initialized;
            ClockSync.elapsedRealtimeOffsetMs = offsetMs;
        }
    }

    @Test
    public void manifestLoadAdoptsManifest() throws Exception {
        DashSource s = source();
        s.manifest = mpd(false, null, null, 0, 10000, 20000);
        s.firstPeriodId = 5;
        // The new manifest starts at 10000, so the old period at 0 is dropped and the first period
        // id moves from 5 to 6.
        loaded = mpd(false, null, null, 10000, 20000);
        String path = s.manifestUri.getPath();
        // Running refreshRunnable performs a real load through the data source, so the completion
        // event and end timestamp come from that path.
        s.refreshRunnable.run();
        assertSame(loaded, s.processedManifest);
        // The end timestamp equals the current elapsed realtime because the paused clock does not
        // advance during the load.
        assertEquals(List.of(6, false, SystemClock.elapsedRealtime(), path, "loadCompleted"), List.of(s.firstPeriodId,
                s.dynamicManifest, s.manifestLoadEndTimestampMs, s.manifestUri.getPath(), s.eventDispatcher.events.get(0)[0]));
        // the manifest's location wins, unless the URI changed during the load
        Uri location = Uri.parse("http://127.0.0.1/live.mpd");
        ParsingLoadable p = load(s, mpd(false, location, null, 20000));
        assertEquals(List.of(location, 4900L), List.of(s.manifestUri, s.manifestLoadStartTimestampMs));
        s.manifestUri = Uri.EMPTY;
        // Replays the same loadable after manifestUri changed, so its URI no longer matches and
        // the manifest's location is not adopted.
        new MultiTypeListener(0, s).onManifestLoaded(p, 5000, 100);
        assertSame(Uri.EMPTY, s.manifestUri);
    }

    @Test
    public void staleManifestReloadsWithGrowingDelayThenFails() throws Exception {
        DashSource s = source();
        loaded = mpd(true, null, null, 0);
        s.expiredManifestPublishTimeUs = 7000;
        s.refreshRunnable.run();
        // The first run loads once, and idling for zero runs the immediate reload, making two.
        idleFor(0);
        assertEquals(2, loads);
        // The next reload waits 1000 ms: nothing at 999, one more at 1000.
        idleFor(999);
        assertEquals(2, loads);
        idleFor(1);
        assertEquals(3, loads);
        // The third reload follows within 2000 more ms. After it the source stops, records a
        // stale-manifest error and clears its manifest.
        idleFor(2000);
        assertEquals(4, loads);
        assertTrue(s.fatalError instanceof DashManifestStaleException);
        assertNull(s.manifest);
        // a fresh manifest resets the count; then one out of sync: two old periods are still needed, but it has one
        DashManifest old = mpd(true, null, null, 0, 10000, 20000);
        s.expiredManifestPublishTimeUs = UNSET;
        s.elapsedRealtimeOffsetMs = 0;
        load(s, old);
        // load() calls the listener directly without counting; the reload it schedules runs at
        // idle 0 and is the fifth load.
        load(s, mpd(true, null, null, 10000));
        assertSame(old, s.manifest);
        idleFor(0);
        assertEquals(5, loads);
    }

    @Test
    public void loadErrorRetryRules() throws Exception {
        DashSource s = source();
        MultiTypeListener cb = new MultiTypeListener(0, s);
        ParsingLoadable p = new ParsingLoadable(s.dataSource, s.manifestUri, 4, null);
        for (IOException e : new IOException[]{new ParserException(""), new FileNotFoundException(), new ResponseCodeException(404),
                new UnexpectedLoadException(new Error()), new IOException(new Error(new DataSourceException(2008)))}) {
            // These five errors get DONT_RETRY whatever the error count, including one wrapped
            // twice around a DataSourceException.
            assertSame(Loader.DONT_RETRY, cb.onLoadError(p, 0, 0, e, 1));
        }
        // Retried errors wait by error count: count 1 waits 0 ms, count 3 waits 2000, and count 9
        // is held at 5000.
        assertEquals(List.of(0L, 2000L, 5000L), List.of(cb.onLoadError(p, 0, 0, new IOException(), 1).retryDelayMs,
                cb.onLoadError(p, 0, 0, new DataSourceException(2001), 3).retryDelayMs, cb.onLoadError(p, 0, 0, new IOException(), 9).retryDelayMs));
        cb.onLoadCanceled(p, 0, 30, true);
        List<Object[]> events = s.eventDispatcher.events;
        // Eight error events come before the cancel. Element 4 is true for the last unretried
        // error and false for the last retried one, and the cancel is event 8.
        assertEquals(List.of(true, false, "loadCanceled"), List.of(events.get(4)[4], events.get(7)[4], events.get(8)[0]));
    }

    @Test
    public void utcTimingSchemes() throws Exception {
        File time = File.createTempFile("utc", "");
        time.deleteOnExit();
        // The file holds an ISO time ten seconds after the epoch, read by the HTTP schemes through
        // a file URI.
        Files.writeString(time.toPath(), "1970-01-01T00:00:10Z\n");
        String url = Uri.fromFile(time).toString();
        // The direct value of 10000 ms minus the load end of 5000 gives 5000.
        assertEquals(5000, offset("urn:mpeg:dash:utc:direct:2014", "1970-01-01T00:00:10Z"));
        long now = SystemClock.elapsedRealtime();
        // These schemes compare the fetched time with the clock now rather than the load end, so
        // the expected offset is 10000 − now.
        assertEquals(10000 - now, offset("urn:mpeg:dash:utc:http-iso:2014", url));
        assertEquals(10000 - now, offset("urn:mpeg:dash:utc:http-xsdate:2012", url));
        // An unparseable direct value and an unknown scheme both leave the offset unset; the
        // unknown scheme also logs the message checked below.
        assertEquals(UNSET, offset("urn:mpeg:dash:utc:direct:2012", "soon"));
        assertEquals(UNSET, offset("urn:example:utc", ""));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DashMediaSource");
        assertEquals("Unsupported UTC timing scheme", logs.get(logs.size() - 1).throwable.getMessage());
        // With the shared clock initialized, the ntp scheme and a manifest without a UTC
        // descriptor both take its offset, 42.
        clock(true, 42);
        assertEquals(42, offset("urn:mpeg:dash:utc:ntp:2014", null));
        assertEquals(42, offset(null, null));
        // Static state is reset so later tests see an uninitialized clock.
        clock(false, 0);
    }

    @Test
    public void timeSyncWithoutInitializedClockFails() throws Exception {
        DashSource s = source();
        s.manifest = mpd(true, null, null, 0);
        MultiTypeListener cb = new MultiTypeListener(0, new TimeSyncCallback(s));
        clock(false, 42);
        // With the shared clock uninitialized, the offset stays unset yet the manifest is still
        // processed, and the logged error's cause is checked.
        cb.onResolveOffset(null, 0, 0);
        assertSame(s.manifest, s.processedManifest);
        assertEquals(UNSET, s.elapsedRealtimeOffsetMs);
        assertTrue(ShadowLog.getLogsForTag("DashMediaSource").get(0).throwable.getCause() instanceof ConcurrentModificationException);
        s.processedManifest = null;
        // A resolve error is not retried, and it still processes the manifest after
        // processedManifest was cleared.
        assertSame(Loader.DONT_RETRY, cb.onResolveError(null, new IOException(), 1));
        assertSame(s.manifest, s.processedManifest);
    }
}
