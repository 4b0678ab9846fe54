package j0;

// Stand-in for the camera library's options bundle (minified name): option values and priorities by key; b copies one immutably.
import java.util.Map;

public class p1_2 {
    public final Map<String, Object> values;
    public final Map<String, s0_2> priorities;

    p1_2(Map<String, Object> values, Map<String, s0_2> priorities) {
        this.values = values;
        this.priorities = priorities;
    }

    public static p1_2 b(p1_2 options) {
        return new p1_2(Map.copyOf(options.values), Map.copyOf(options.priorities));
    }
}
