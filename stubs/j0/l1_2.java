package j0;

// Stand-in for the camera library's mutable options bundle (minified name): j() makes one, m and l insert an option.
import java.util.HashMap;

public class l1_2 extends p1_2 {
    private l1_2() {
        super(new HashMap<>(), new HashMap<>());
    }

    public static l1_2 j() {
        return new l1_2();
    }

    public void m(String key, Object value) {
        l(key, s0_2.ALWAYS_OVERRIDE, value);
    }

    public void l(String key, s0_2 priority, Object value) {
        values.put(key, value);
        priorities.put(key, priority);
    }
}
