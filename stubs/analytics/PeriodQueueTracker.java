package analytics;

// Stand-in for the media library's analytics period-queue tracker: the queue and the playing, reading and current periods.

import events.PeriodId;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import player.Player;
import player.DefaultPlayer;

public class PeriodQueueTracker {
    public final PeriodHolder period = new PeriodHolder();
    public ImmutableList<PeriodId> queue = ImmutableList.of();
    public PeriodId currentPeriod;
    public PeriodId playingPeriod;
    public PeriodId readingPeriod;
    /** The tracked periods that the last timeline holds, each with that timeline. */
    public final Map<PeriodId, List<?>> timelines = new HashMap<>();

    /** The queued period the player is in (or the playing one when the queue is empty); null when none matches. */
    public static PeriodId findCurrentPeriod(Player player, ImmutableList<PeriodId> queue, PeriodId playing, PeriodHolder period) {
        DefaultPlayer current = (DefaultPlayer) player;
        List<?> timeline = current.getTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.get(current.periodIndex);
        for (PeriodId id : queue) {
            if (id.periodUid.equals(uid)) {
                return id;
            }
        }
        return queue.isEmpty() && playing != null && playing.periodUid.equals(uid) ? playing : null;
    }

    public void updateTimelines(List<?> timeline) {
        timelines.clear();
        for (PeriodId id : queue.isEmpty() ? Arrays.asList(playingPeriod, readingPeriod, currentPeriod) : queue) {
            put(id, timeline);
        }
        put(currentPeriod, timeline);
    }

    private void put(PeriodId id, List<?> timeline) {
        if (id != null && timeline.contains(id.periodUid)) {
            timelines.put(id, timeline);
        }
    }
}
