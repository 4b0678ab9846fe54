package d0;

// Stand-in for the camera library's capture-config builder (minified name): template b, repeating surface c, options and callbacks.
import java.util.ArrayList;
import java.util.List;

import v.a_2;

import w.y0_2;

public class q1_2 {
    public int b;
    public boolean c;
    private final List<a_2> options = new ArrayList<>();
    private final List<y0_2> callbacks = new ArrayList<>();

    public void c(a_2 implementationOptions) {
        options.add(implementationOptions);
    }

    public void b(y0_2 callback) {
        callbacks.add(callback);
    }

    public Config d() {
        return new Config(b, c, List.copyOf(options), List.copyOf(callbacks));
    }

    public record Config(int template, boolean repeating, List<a_2> options, List<y0_2> callbacks) {
    }
}
