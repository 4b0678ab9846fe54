package mediasource;

// Stand-in for the media library's media-source event dispatcher: the window index and period id of its events.
public class MediaEventDispatcher {
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public MediaEventDispatcher(int windowIndex, MediaPeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
