package tracks;

// Stand-in for the player library's track-selection override: a group and its selected track indices.
import app.media.bundle.MultiAdapter;

import groups.TrackGroup;

import java.util.List;
import java.util.stream.IntStream;

import player.BundleCreator;
import player.Bundleable;

public final class TrackOverride implements Bundleable {
    // Kind 19 is named by no switch, so fromBundle takes its default branch and builds a TrackOverride.
    public static final BundleCreator<TrackOverride> CREATOR = new MultiAdapter(19);

    public final TrackGroup group;
    public final List<Integer> trackIndices;

    /** Selects every track of the group. */
    public TrackOverride(TrackGroup group) {
        this(group, IntStream.range(0, group.formats.length).boxed().toList());
    }

    public TrackOverride(TrackGroup group, List<Integer> trackIndices) {
        // No bounds check, unlike the library, which throws IndexOutOfBoundsException for an index
        // outside the group.
        this.group = group;
        this.trackIndices = trackIndices;
    }
}
