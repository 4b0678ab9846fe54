package events;

// Stand-in for the media library's media-source event dispatcher: the window index and period id of its events.
public class EventDispatcher {
    public final int windowIndex;
    public final PeriodId periodId;

    public EventDispatcher(int windowIndex, PeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
