package player;

// Stand-in for the player library's format creator.
public interface FormatCreator extends BundleCreator<TrackFormat> {
}
