package x6;

// Stand-in for the media library's analytics period-queue tracker (minified name): queue c, playing f, reading g and current e periods.
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p9.a2_2;
import p9.p1_2;

import ta.u_2;

public class b_2 {
    public final a2_2 b = new a2_2();
    public ImmutableList<u_2> c = ImmutableList.of();
    public u_2 e;
    public u_2 f;
    public u_2 g;
    /** The tracked periods that the last timeline holds, each with that timeline. */
    public final Map<u_2, List<?>> timelines = new HashMap<>();

    /** The queued period the player is in (or the playing one when the queue is empty); null when none matches. */
    public static u_2 f(p1_2 player, ImmutableList<u_2> queue, u_2 playing, a2_2 period) {
        List<?> timeline = player.B();
        Object uid = timeline.isEmpty() ? null : timeline.get(player.periodIndex);
        for (u_2 id : queue) {
            if (id.periodUid.equals(uid)) {
                return id;
            }
        }
        return queue.isEmpty() && playing != null && playing.periodUid.equals(uid) ? playing : null;
    }

    public void m(List<?> timeline) {
        timelines.clear();
        for (u_2 id : c.isEmpty() ? Arrays.asList(f, g, e) : c) {
            put(id, timeline);
        }
        put(e, timeline);
    }

    private void put(u_2 id, List<?> timeline) {
        if (id != null && timeline.contains(id.periodUid)) {
            timelines.put(id, timeline);
        }
    }
}
