package dashtiming;

// Stand-in for the media library's DASH SNTP initialization callback: adopts the resolved offset.

import clocksync.ClockSync;

public final class TimeSyncCallback {
    public final TimedSource source;

    public TimeSyncCallback(TimedSource source) {
        this.source = source;
    }

    /**
     * No failure path here, unlike the library's callback.
     */
    public void onTimeResolved() {
        synchronized (ClockSync.LOCK) {
            source.elapsedRealtimeOffsetMs = ClockSync.elapsedRealtimeOffsetMs;
        }
        source.updateSourceInfo(true);
    }
}
