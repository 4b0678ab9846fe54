package camera;

// Stand-in for the camera library's options bundle: option values and priorities by key; copyOf copies one immutably.
import java.util.Map;

public class OptionsBundle {
    public final Map<String, Object> values;
    public final Map<String, OptionPriority> priorities;

    OptionsBundle(Map<String, Object> values, Map<String, OptionPriority> priorities) {
        this.values = values;
        this.priorities = priorities;
    }

    public static OptionsBundle copyOf(OptionsBundle options) {
        return new OptionsBundle(Map.copyOf(options.values), Map.copyOf(options.priorities));
    }
}
