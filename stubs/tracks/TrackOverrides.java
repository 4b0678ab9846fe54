package tracks;

// Stand-in for the player library's track-selection overrides, keyed by track group.
import app.media.bundle.MultiAdapter;

import groups.TrackGroup;

import java.util.Map;

import player.BundleCreator;
import player.Bundleable;

public final class TrackOverrides implements Bundleable {
    public static final BundleCreator<TrackOverrides> CREATOR = new MultiAdapter(20);

    public final Map<TrackGroup, TrackOverride> overrides;

    public TrackOverrides(Map<TrackGroup, TrackOverride> overrides) {
        this.overrides = overrides;
    }
}
