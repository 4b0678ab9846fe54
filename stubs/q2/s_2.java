package q2;

// Stand-in for the media library's player (minified name): its timeline (the uids of its periods, in order) and its playing period.
import c1.k;

import java.util.List;

public class s_2 implements k {
    public List<?> timeline = List.of();
    public int periodIndex;

    public List<?> S() {
        return timeline;
    }
}
