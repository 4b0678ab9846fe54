package media;

// Stand-in for the media library's FlagSet.Builder: a growable set of int flags.

import java.util.HashSet;

public final class FlagSet extends HashSet<Integer> {
    public FlagSet(int initialCapacity) {
        super(initialCapacity);
    }
}
