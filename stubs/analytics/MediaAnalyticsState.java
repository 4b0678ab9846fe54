package analytics;

// Stand-in for the media library's analytics state: the period-queue tracker and the player.
import player.TimelinePlayer;

public class MediaAnalyticsState {
    public final MediaPeriodQueueTracker queueTracker = new MediaPeriodQueueTracker();
    public final TimelinePlayer player;

    public MediaAnalyticsState(TimelinePlayer player) {
        this.player = player;
    }
}
