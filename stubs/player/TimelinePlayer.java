package player;

// Stand-in for the media library's player: its timeline (the uids of its periods, in order) and its playing period.
import java.util.List;

public class TimelinePlayer {
    public List<?> timeline = List.of();
    public int periodIndex;

    public List<?> getTimeline() {
        return timeline;
    }
}
