package subtitle;

// Stand-in for the media library's CuesWithTiming: cues with a start and a duration (-9223372036854775807 when unset).

import java.util.List;

public final class CueGroup {
    public final List cues;
    public final long startTimeUs;
    public final long durationUs;

    public CueGroup(List cues, long startTimeUs, long durationUs) {
        // Keeps the caller's list as it is, unlike the media library's CuesWithTiming, which
        // copies it into an ImmutableList.
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
