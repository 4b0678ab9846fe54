package player;

// Stand-in for the player library's media format, rebuilt from its bundle's id (key "0").
public final class TrackFormat implements Bundleable {
    /**
     * Only the id comes back from the bundle; the library's creator restores every format field.
     */
    public static final FormatCreator CREATOR = bundle -> new TrackFormat(bundle.getString("0"));

    public final String id;

    public TrackFormat(String id) {
        this.id = id;
    }
}
