package drm;

// Stand-in for the media library's DRM event dispatcher: the window index and period id of its events.
import events.PeriodId;

public class DrmEventDispatcher {
    public final int windowIndex;
    public final PeriodId periodId;

    public DrmEventDispatcher(int windowIndex, PeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
