package rf;

// Stand-in for the web view plug-in's instance manager (minified name): the native instances registered with the Dart side.
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class c_2 {
    private final Set<Object> instances = Collections.newSetFromMap(new IdentityHashMap<>());

    public void add(Object instance) {
        instances.add(instance);
    }

    public boolean d(Object instance) {
        return instances.contains(instance);
    }
}
