package analytics;

// Stand-in for the media library's analytics state: the period-queue tracker and the player.
import player.Player;

public class AnalyticsState {
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public final Player player;

    public AnalyticsState(Player player) {
        this.player = player;
    }
}
