package metadata;

// Stand-in for the player library's ID3 frame predicate: whether a frame is decoded.
public interface FramePredicate {
    boolean matchesTag(int majorVersion, int id0, int id1, int id2, int id3);
}
