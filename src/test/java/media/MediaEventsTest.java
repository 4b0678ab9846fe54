package media;

import static org.junit.Assert.*;

import app.media.bundle.TaskDispatcher;
import c3.b0_2;
import c3.e0_2;
import c3.k0_2;
import c3.l0_2;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import ta.u_2;
import ta.y_2;
import u9.m_2;
import u9.n_2;

public class MediaEventsTest {
    @Test
    public void mediaEventsReachListenerWithDispatcherState() {
        List<Object> got = new ArrayList<>();
        e0_2 period = new e0_2("p");
        u_2 period2 = new u_2("q");
        b0_2 loadData = new b0_2();
        Exception error = new Exception();
        new TaskDispatcher(new k0_2(3, period), (l0_2) (w, p, d) -> got.addAll(List.of(w, p, d)), loadData, 1).run();
        new TaskDispatcher(new ta.x_2(4, period2), (y_2) (w, p, d) -> got.addAll(List.of(w, p, d)), loadData, 16).run();
        new TaskDispatcher(new m_2(5, period), (n_2) (w, p, e) -> got.addAll(List.of(w, p, e)), error, 17).run();
        assertEquals(List.of(3, period, loadData, 4, period2, loadData, 5, period, error), got);
    }

    @Test
    public void analyticsPeriodQueueUpdate() {
        p9.p1_2 player = new p9.p1_2();
        player.timeline = List.of("a", "b");
        player.periodIndex = 1;
        q9.e_2 state = new q9.e_2(player);
        u_2 a = new u_2("a"), b = new u_2("b"), gone = new u_2("x");
        new TaskDispatcher(new p9.b1_2(state), ImmutableList.builder().add(a, b, gone), b, 7).run();
        x6.b_2 q = state.e;
        assertEquals(List.of(List.of(a, b, gone), a, b, b, Set.of(a, b)), List.of(q.c, q.f, q.g, q.e, q.timelines.keySet()));
        // an empty queue keeps the first and reading periods; the current one is not computed again
        player.periodIndex = 0;
        new TaskDispatcher(new p9.b1_2(state), ImmutableList.builder(), gone, 7).run();
        assertEquals(List.of(List.of(), a, b, b), List.of(q.c, q.f, q.g, q.e));
    }

    @Test
    public void analyticsPeriodQueueUpdateCase8() {
        q2.s_2 player = new q2.s_2();
        player.timeline = List.of("a", "b");
        player.periodIndex = 1;
        r2.d_2 state = new r2.d_2(player);
        e0_2 a = new e0_2("a"), b = new e0_2("b"), gone = new e0_2("x");
        new TaskDispatcher(new q2.e0_2(state), ImmutableList.builder().add(a, b, gone), b, 8).run();
        w.f1_2 q = state.e;
        assertEquals(List.of(List.of(a, b, gone), a, b, b, Set.of(a, b)), List.of(q.b, q.e, q.f, q.d, q.timelines.keySet()));
        player.periodIndex = 0;
        new TaskDispatcher(new q2.e0_2(state), ImmutableList.builder(), gone, 8).run();
        assertEquals(List.of(List.of(), a, b, b), List.of(q.b, q.e, q.f, q.d));
    }
}
