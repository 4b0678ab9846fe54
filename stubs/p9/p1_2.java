package p9;

// Stand-in for the media library's player (minified name): its timeline (the uids of its periods, in order) and its playing period.
import java.util.List;

public class p1_2 {
    public List<?> timeline = List.of();
    public int periodIndex;

    public List<?> B() {
        return timeline;
    }
}
