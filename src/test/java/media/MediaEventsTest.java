/*
 * Checks what TaskDispatcher does with the integer passed last. Kinds 1, 16 and 17 hand the
 * listener the dispatcher's window number and period, plus the payload. Kinds 7 and 8 fill an
 * analytics state's period queue tracker from a builder of period ids and a current period. Each
 * run() finishes its work before it returns, so the assertions can read the results straight away.
 */
package media;

import static org.junit.Assert.*;

import app.media.bundle.TaskDispatcher;
import events.LoadData;
import events.PeriodId;
import events.EventDispatcher;
import events.SourceEventListener;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import mediasource.MediaPeriodId;
import mediasource.MediaEventListener;
import mediasource.MediaEventDispatcher;
import drm.DrmEventDispatcher;
import drm.DrmEventListener;

import analytics.AnalyticsCollector;
import analytics.AnalyticsState;
import analytics.MediaAnalyticsCollector;
import analytics.MediaAnalyticsState;
import analytics.MediaPeriodQueueTracker;
import analytics.PeriodQueueTracker;
import player.DefaultPlayer;
import player.TimelinePlayer;

public class MediaEventsTest {
    @Test
    public void mediaEventsReachListenerWithDispatcherState() {
        List<Object> got = new ArrayList<>();
        PeriodId period = new PeriodId("p");
        MediaPeriodId period2 = new MediaPeriodId("q");
        LoadData loadData = new LoadData();
        Exception error = new Exception();
        // Each lambda appends window, period and payload in that order, so one list records all
        // three calls in sequence.
        new TaskDispatcher(new EventDispatcher(3, period), (SourceEventListener) (w, p, d) -> got.addAll(List.of(w, p, d)), loadData, 1).run();
        new TaskDispatcher(new MediaEventDispatcher(4, period2), (MediaEventListener) (w, p, d) -> got.addAll(List.of(w, p, d)), loadData, 16).run();
        new TaskDispatcher(new DrmEventDispatcher(5, period), (DrmEventListener) (w, p, e) -> got.addAll(List.of(w, p, e)), error, 17).run();
        // Window numbers 3, 4 and 5 come from the dispatchers, not from the listeners. The DRM
        // listener gets the Exception where the others get the LoadData.
        assertEquals(List.of(3, period, loadData, 4, period2, loadData, 5, period, error), got);
    }

    @Test
    public void analyticsPeriodQueueUpdate() {
        TimelinePlayer player = new TimelinePlayer();
        player.timeline = List.of("a", "b");
        player.periodIndex = 1;
        MediaAnalyticsState state = new MediaAnalyticsState(player);
        MediaPeriodId a = new MediaPeriodId("a"), b = new MediaPeriodId("b"), gone = new MediaPeriodId("x");
        // The player's timeline holds only "a" and "b", so the id "x" is queued but gets no
        // timeline entry. The playing period is the first queued id, and the reading and current
        // periods are both b.
        new TaskDispatcher(new MediaAnalyticsCollector(state), ImmutableList.builder().add(a, b, gone), b, 7).run();
        MediaPeriodQueueTracker q = state.queueTracker;
        assertEquals(List.of(List.of(a, b, gone), a, b, b, Set.of(a, b)), List.of(q.queue, q.playingPeriod, q.readingPeriod, q.currentPeriod, q.timelines.keySet()));
        // an empty queue keeps the first and reading periods; the current one is not computed again
        player.periodIndex = 0;
        // Passing "gone" as the current period does not replace b either, even though the player's
        // period index has changed.
        new TaskDispatcher(new MediaAnalyticsCollector(state), ImmutableList.builder(), gone, 7).run();
        assertEquals(List.of(List.of(), a, b, b), List.of(q.queue, q.playingPeriod, q.readingPeriod, q.currentPeriod));
    }

    @Test
    public void analyticsPeriodQueueUpdateCase8() {
        DefaultPlayer player = new DefaultPlayer();
        player.timeline = List.of("a", "b");
        player.periodIndex = 1;
        AnalyticsState state = new AnalyticsState(player);
        PeriodId a = new PeriodId("a"), b = new PeriodId("b"), gone = new PeriodId("x");
        // Kind 8 repeats the kind 7 checks with the non-media PeriodId, AnalyticsCollector and
        // AnalyticsState types and expects the same results.
        new TaskDispatcher(new AnalyticsCollector(state), ImmutableList.builder().add(a, b, gone), b, 8).run();
        PeriodQueueTracker q = state.queueTracker;
        assertEquals(List.of(List.of(a, b, gone), a, b, b, Set.of(a, b)), List.of(q.queue, q.playingPeriod, q.readingPeriod, q.currentPeriod, q.timelines.keySet()));
        player.periodIndex = 0;
        new TaskDispatcher(new AnalyticsCollector(state), ImmutableList.builder(), gone, 8).run();
        assertEquals(List.of(List.of(), a, b, b), List.of(q.queue, q.playingPeriod, q.readingPeriod, q.currentPeriod));
    }
}
