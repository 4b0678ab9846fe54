package camera;

// Stand-in for the camera library's mutable options bundle: create makes one, insertOption and insertOptionWithPriority insert an option.
import java.util.HashMap;

public class MutableOptions extends OptionsBundle {
    private MutableOptions() {
        super(new HashMap<>(), new HashMap<>());
    }

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insertOption(String key, Object value) {
        insertOptionWithPriority(key, OptionPriority.ALWAYS_OVERRIDE, value);
    }

    public void insertOptionWithPriority(String key, OptionPriority priority, Object value) {
        values.put(key, value);
        priorities.put(key, priority);
    }
}
