/*
 * Checks a range of small platform-facing roles, mostly through MultiTypeListener and
 * TaskDispatcher, each by its visible outcome. These include request tracking and logging,
 * list-or-error delivery, LiveData observer removal, network transport naming, result lookup by
 * class, future and latch completion, ContentInfo building, pointer icons, localized strings,
 * pruning old events from SQLite, display binding, flag sets and forward-only status updates. Each
 * test builds its own objects, and only the application Context is shared.
 */
package system;

import static app.sydato.MultiTypeListener.getActiveTransports;
import static org.junit.Assert.*;

import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.*;
import android.os.Bundle;
import android.view.*;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.media.bundle.TaskDispatcher;
import app.sydato.MultiTypeListener;
import common.ResultItem;
import cursor.MouseCursorHandler;
import eventstore.SQLiteEventStore;
import futures.SettableResult;
import camera.CameraInfo;
import camera.EntryHandler;
import camera.EntryOwner;
import camera.ListResultHolder;
import java.util.*;
import java.util.concurrent.*;
import kotlin.NoWhenBranchMatchedException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import state.*;
import viewimpl.RenderView;

@RunWith(RobolectricTestRunner.class)
public class SystemRolesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Found and its subclass Special let the lookup test tell matching by exact class from
     * matching by subclass.
     */
    static class Found implements ResultItem {}

    static class Special extends Found {}

    /**
     * A minimal CameraInfo whose id and state LiveData are fixed, so entries can be matched by id.
     */
    private static CameraInfo entry(String id, LiveData<?> data) {
        return new CameraInfo() {
            public String getCameraId() { return id; }
            public LiveData<?> getCameraState() { return data; }
        };
    }

    @Test
    public void requestMonitorDropsTheFinishedRequest() {
        app.media.bundle.RequestMonitor monitor = new app.media.bundle.RequestMonitor();
        app.media.bundle.RequestListener listener = new app.media.bundle.RequestListener();
        SettableResult finished = new SettableResult(), running = new SettableResult();
        monitor.pendingRequests.addAll(List.of(finished, running));
        // Finishing a request removes only that completer from pendingRequests and logs one line
        // under the "RequestMonitor" tag.
        new TaskDispatcher(monitor, listener, finished, 0).run();
        assertEquals(List.of(running), monitor.pendingRequests);
        assertEquals("RequestListener " + listener + " done " + monitor, ShadowLog.getLogsForTag("RequestMonitor").get(0).msg);
    }

    @Test
    public void listOrErrorIsDelivered() {
        List<Object> got = new ArrayList<>();
        ListResultHolder access = new ListResultHolder(new ListResultHolder.Callback() {
            public void onError(Throwable throwable) { got.add(throwable); }
            public void onResult(List<?> list) { got.add(list); }
        });
        List<String> rows = List.of("row");
        Exception error = new Exception();
        // A null error delivers the list through onResult, and a non-null error goes to onError
        // with the list ignored. The order in got confirms both.
        new TaskDispatcher(null, access, rows, 4).run();
        new TaskDispatcher(error, access, rows, 4).run();
        assertEquals(List.of(rows, error), got);
    }

    @Test
    public void observerIsRemovedFromTheEntryWithTheId() {
        Observer<Object> observer = new Observer<>() {};
        LiveData<Object> front = new LiveData<>(), back = new LiveData<>();
        front.observeForever(observer);
        back.observeForever(observer);
        ArrayList<CameraInfo> entries = new ArrayList<>(List.of(entry("0", front), entry("1", back)));
        // Id "2" matches no entry, so nothing is removed. Id "1" removes the observer only from
        // the back entry's LiveData.
        new TaskDispatcher(entries, observer, "2", 5).run();
        assertTrue(back.hasObservers());
        new TaskDispatcher(entries, observer, "1", 5).run();
        assertFalse(back.hasObservers());
        assertTrue(front.hasObservers());
    }

    @Test
    public void entryIsHandedToItsHandler() {
        List<Object> got = new ArrayList<>();
        EntryOwner owner = new EntryOwner();
        Map.Entry<String, Integer> entry = Map.entry("key", 1);
        // The handler receives the owner and the entry in that order.
        new TaskDispatcher((EntryHandler) (o, e) -> got.addAll(List.of(o, e)), owner, entry, 11).run();
        assertEquals(List.of(owner, entry), got);
    }

    @Test
    public void activeTransportsAreNamedInFixedOrder() {
        // Capability 12 is NET_CAPABILITY_INTERNET. The names come out in the code's own fixed
        // order, not the order the transports were added.
        NetworkCapabilities caps = new NetworkCapabilities().addCapability(12).addTransportType(0).addTransportType(4).addTransportType(5);
        assertEquals(List.of("wifi", "vpn", "mobile"), getActiveTransports(caps));
    }

    @Test
    public void transportsAreNoneWithoutInternetAndOtherWhenUnlisted() {
        // A null capabilities object, or one without the internet capability, yields ["none"]. A
        // transport with no name yields ["other"].
        assertEquals(List.of("none"), getActiveTransports(null));
        assertEquals(List.of("none"), getActiveTransports(new NetworkCapabilities().addTransportType(1)));
        assertEquals(List.of("other"), getActiveTransports(new NetworkCapabilities().addCapability(12).addTransportType(6)));
    }

    @Test
    public void resultListIsQueriedByClass() {
        Found found = new Found();
        Special special = new Special();
        List<ResultItem> items = new ArrayList<>(List.of(special, found));
        MultiTypeListener results = new MultiTypeListener(items);
        // Clearing the source list after construction shows the lookups do not read from it.
        items.clear();
        assertTrue(results.hasResultOfType(Found.class));
        // findResultsOfType includes subclasses in list order. findResultOfType matches the exact
        // class only, so it skips Special and finds nothing for the ResultItem interface.
        assertEquals(List.of(special, found), results.findResultsOfType(Found.class));
        assertSame(found, results.findResultOfType(Found.class));
        assertNull(results.findResultOfType(ResultItem.class));
        // Simple class names are joined with " | " in list order.
        assertEquals("Special | Found", MultiTypeListener.joinResultClassNames(results));
    }

    @Test
    public void futureIsCompletedAndLatchesReleased() throws Exception {
        SettableResult value = new SettableResult(), error = new SettableResult();
        // onSuccess completes the future with the value, and onError fails it with the same
        // exception as the cause.
        new MultiTypeListener(8, value).onSuccess("done");
        Exception failure = new Exception();
        new MultiTypeListener(8, error).onError(failure);
        assertEquals("done", value.get());
        assertSame(failure, assertThrows(ExecutionException.class, error::get).getCause());
        MultiTypeListener success = new MultiTypeListener(18), failed = new MultiTypeListener(18), done = new MultiTypeListener(18);
        success.onSuccess(null);
        failed.onFailure(failure);
        done.onComplete();
        // Success, failure and plain completion each bring the latch held in payload down to zero.
        for (MultiTypeListener latch : List.of(success, failed, done)) assertEquals(0, ((CountDownLatch) latch.payload).getCount());
    }

    @Test
    public void contentInfoIsBuilt() {
        ClipData clip = ClipData.newPlainText("label", "text");
        MultiTypeListener builder = new MultiTypeListener(clip, ContentInfo.SOURCE_CLIPBOARD);
        Uri link = Uri.parse("content://app.sydato/label");
        Bundle extras = new Bundle();
        builder.setLinkUri(link);
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setExtras(extras);
        // Every field given to the builder shows up unchanged on the built ContentInfo.
        ContentInfo info = builder.build().info.contentInfo;
        assertEquals(List.of(clip, ContentInfo.SOURCE_CLIPBOARD, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, link, extras), List.of(info.getClip(), info.getSource(), info.getFlags(), info.getLinkUri(), info.getExtras()));
    }

    @Test
    public void mouseCursorIsSetByName() {
        RenderView view = new RenderView(context);
        new MultiTypeListener(0, new MouseCursorHandler(view)).setCursorShape("click");
        // 1002 is PointerIcon.TYPE_HAND.
        assertEquals(1002, view.getPointerIcon().getType());
    }

    @Test
    public void cursorDiagonalsAndUnknownNames() {
        RenderView view = new RenderView(context);
        MultiTypeListener cursor = new MultiTypeListener(0, new MouseCursorHandler(view));
        cursor.setCursorShape("resizeDownLeft");
        // The two diagonal resize names map to different icon types. An unknown name falls back to
        // 1000, PointerIcon.TYPE_ARROW.
        assertEquals(1016, view.getPointerIcon().getType());
        cursor.setCursorShape("resizeUpLeft");
        assertEquals(1017, view.getPointerIcon().getType());
        cursor.setCursorShape("spin");
        assertEquals(1000, view.getPointerIcon().getType());
    }

    @Test
    public void stringIsLookedUpByNameInALocale() {
        MultiTypeListener strings = new MultiTypeListener(0, new localization.LocalizedStrings(context));
        assertEquals("Label Printer", strings.getLocalizedString("app_name", "de_DE"));
        // A de_DE locale and a null locale give the same text here, and an unknown resource name
        // gives null instead of throwing.
        assertEquals("Label Printer", strings.getLocalizedString("app_name", null));
        assertNull(strings.getLocalizedString("no_such_string", "en"));
    }

    @Test
    public void oldAnalyticsEventsGoAndTheCutoffRowStays() {
        // With the clock at 100 000 ms and a 60 000 ms window, the cutoff is 40 000. Only the 39
        // 999 row is older, so execute deletes one row and the row exactly at the cutoff stays.
        SQLiteEventStore store = new SQLiteEventStore(() -> 100_000L, new SQLiteEventStore.Config(60_000));
        SQLiteDatabase db = store.getDatabase();
        for (long time : new long[] {39_999, 40_000, 90_000}) {
            db.execSQL("INSERT INTO events (timestamp_ms) VALUES (?)", new Object[] {time});
        }
        assertEquals(1, new MultiTypeListener(0, store).execute());
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "events"));
        assertEquals(40_000, DatabaseUtils.longForQuery(db, "SELECT min(timestamp_ms) FROM events", null));
        db.close();
    }

    @Test
    public void defaultDisplayIsHandedOver() {
        List<Display> got = new ArrayList<>();
        // The consumer receives the WindowManager's default display.
        new MultiTypeListener(0, context.getSystemService(WindowManager.class)).bindDisplay(got::add);
        assertEquals(Display.DEFAULT_DISPLAY, got.get(0).getDisplayId());
    }

    @Test
    public void flagIsAddedOnlyWhenSet() {
        MultiTypeListener flags = new MultiTypeListener(16);
        // Only a flag passed with true is added to the set.
        flags.applyFlag(3, true);
        flags.applyFlag(5, false);
        assertEquals(Set.of(3), flags.payload);
    }

    @Test
    public void statusOnlyMovesForward() {
        MultiTypeListener status = new MultiTypeListener(24);
        ProgressStatus forty = new ProgressStatus(40);
        // A lower progress value does not replace a higher one, and nothing replaces a
        // FinalStatus.
        status.updateState(forty);
        status.updateState(new ProgressStatus(30));
        assertSame(forty, status.getStateValue());
        FinalStatus done = new FinalStatus();
        status.updateState(done);
        status.updateState(new IdleStatus());
        assertSame(done, status.getStateValue());
    }

    @Test
    public void idleStatusIsReplacedAndAnUnknownOneRefused() {
        MultiTypeListener status = new MultiTypeListener(24);
        status.updateState(new IdleStatus());
        ProgressStatus low = new ProgressStatus(1);
        // An IdleStatus is replaced even by progress 1.
        status.updateState(low);
        assertSame(low, status.getStateValue());
        MultiTypeListener other = new MultiTypeListener(24);
        // An unknown Status subclass is accepted as the first state, but any later update then
        // throws, because the current state has no branch to match.
        other.updateState(new Status(5) {});
        assertThrows(NoWhenBranchMatchedException.class, () -> other.updateState(low));
    }

    @Test
    public void valueTextAndFixedAnswers() {
        // The value's text is wrapped as "[Result: <Value: 7>]".
        assertEquals("[Result: <Value: 7>]", new MultiTypeListener(1, 7).toString());
        MultiTypeListener fixed = new MultiTypeListener(0, null);
        // These getters return fixed answers whatever the instance was built with: a zero UUID,
        // versions 1 and 2, not supported, enabled, and a null default.
        assertEquals(Arrays.asList(new UUID(0, 0), 1, 2, false, true, null), Arrays.asList(fixed.getServiceUuid(), fixed.getVersion(), fixed.getVersion_(), fixed.isSupported("any"), fixed.isEnabled(), fixed.getDefaultValue()));
    }
}
