package dashtiming;

// Stand-in for the media library's DASH source as its clock callbacks see it; DashSource is the one implementation.
public abstract class TimedSource {
    // Server time minus elapsed realtime; unset until a clock is resolved.
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;

    public abstract void updateSourceInfo(boolean scheduleRefresh);
}
