package video;

// Stand-in for a player library entry that carries content.
public final class FrameEntry {
    public Object content;
}
