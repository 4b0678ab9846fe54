package analytics;

// Stand-in for the media library's analytics collector: its state holds the period queue.

public class MediaAnalyticsCollector {
    public final MediaAnalyticsState state;

    public MediaAnalyticsCollector(MediaAnalyticsState state) {
        this.state = state;
    }
}
