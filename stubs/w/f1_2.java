package w;

// Stand-in for the media library's analytics period-queue tracker (minified name): queue b, playing e, reading f and current d periods.
import c1.k;

import c3.e0_2;

import com.google.common.collect.ImmutableList;

import j2.r0_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q2.s_2;

public class f1_2 {
    public final r0_2 a = new r0_2();
    public ImmutableList<e0_2> b = ImmutableList.of();
    public e0_2 d;
    public e0_2 e;
    public e0_2 f;
    /** The tracked periods that the last timeline holds, each with that timeline. */
    public final Map<e0_2, List<?>> timelines = new HashMap<>();

    /** The queued period the player is in (or the playing one when the queue is empty); null when none matches. */
    public static e0_2 i(k player, ImmutableList<e0_2> queue, e0_2 playing, r0_2 period) {
        s_2 current = (s_2) player;
        List<?> timeline = current.S();
        Object uid = timeline.isEmpty() ? null : timeline.get(current.periodIndex);
        for (e0_2 id : queue) {
            if (id.periodUid.equals(uid)) {
                return id;
            }
        }
        return queue.isEmpty() && playing != null && playing.periodUid.equals(uid) ? playing : null;
    }

    public void s(List<?> timeline) {
        timelines.clear();
        for (e0_2 id : b.isEmpty() ? Arrays.asList(e, f, d) : b) {
            put(id, timeline);
        }
        put(d, timeline);
    }

    private void put(e0_2 id, List<?> timeline) {
        if (id != null && timeline.contains(id.periodUid)) {
            timelines.put(id, timeline);
        }
    }
}
