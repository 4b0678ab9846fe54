package groups;

// Stand-in for the player library's track group: an id and its formats.
import player.TrackFormat;

public final class TrackGroup {
    public final String id;
    public final TrackFormat[] formats;

    public TrackGroup(String id, TrackFormat... formats) {
        this.id = id;
        this.formats = formats;
    }
}
