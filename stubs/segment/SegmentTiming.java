package segment;

// Stand-in for part of the media library's DASH segment index: segment numbers and times.
public interface SegmentTiming {
    long getOffsetUs(long timeUs, long periodDurationUs);

    long getLatencyUs(long periodDurationUs, long nowUs);

    long clampPosition(long segmentNum, long periodDurationUs);

    long getTimeUnset(long periodDurationUs, long nowUs);
}
