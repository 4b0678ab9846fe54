package analytics;

// Stand-in for the media library's analytics collector: its state holds the period queue.

public class AnalyticsCollector {
    public final AnalyticsState state;

    public AnalyticsCollector(AnalyticsState state) {
        this.state = state;
    }
}
