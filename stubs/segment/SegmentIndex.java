package segment;

// Stand-in for part of the media library's DASH segment index; the names are the caller's, not the roles.
public interface SegmentIndex {
    long getFirstIndex(long segmentNum);

    long getStartTimeUs();

    long getPlaybackRate(long periodDurationUs);

    long getMaxRate(long periodDurationUs, long nowUs);
}
