package analytics;

// Stand-in for the media library's analytics period-queue tracker: the queue and the playing, reading and current periods.
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import player.TimelinePlayer;

import mediasource.MediaPeriodId;

public class MediaPeriodQueueTracker {
    public final MediaPeriodHolder period = new MediaPeriodHolder();
    public ImmutableList<MediaPeriodId> queue = ImmutableList.of();
    public MediaPeriodId currentPeriod;
    public MediaPeriodId playingPeriod;
    public MediaPeriodId readingPeriod;
    /** The tracked periods that the last timeline holds, each with that timeline. */
    public final Map<MediaPeriodId, List<?>> timelines = new HashMap<>();

    /** The queued period the player is in (or the playing one when the queue is empty); null when none matches. */
    public static MediaPeriodId findCurrentPeriod(TimelinePlayer player, ImmutableList<MediaPeriodId> queue, MediaPeriodId playing, MediaPeriodHolder period) {
        List<?> timeline = player.getTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.get(player.periodIndex);
        for (MediaPeriodId id : queue) {
            if (id.periodUid.equals(uid)) {
                return id;
            }
        }
        return queue.isEmpty() && playing != null && playing.periodUid.equals(uid) ? playing : null;
    }

    public void updateTimelines(List<?> timeline) {
        timelines.clear();
        for (MediaPeriodId id : queue.isEmpty() ? Arrays.asList(playingPeriod, readingPeriod, currentPeriod) : queue) {
            put(id, timeline);
        }
        put(currentPeriod, timeline);
    }

    private void put(MediaPeriodId id, List<?> timeline) {
        if (id != null && timeline.contains(id.periodUid)) {
            timelines.put(id, timeline);
        }
    }
}
