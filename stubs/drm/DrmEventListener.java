package drm;

// Stand-in for the media library's DRM session event listener: it is told of a session manager error.
import events.PeriodId;

public interface DrmEventListener {
    void onSessionManagerError(int windowIndex, PeriodId periodId, Exception error);
}
