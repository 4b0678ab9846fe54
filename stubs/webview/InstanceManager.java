package webview;

// Stand-in for the web view plug-in's instance manager: the native instances registered with the Dart side.
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class InstanceManager {
    private final Set<Object> instances = Collections.newSetFromMap(new IdentityHashMap<>());

    public void add(Object instance) {
        instances.add(instance);
    }

    public boolean containsInstance(Object instance) {
        return instances.contains(instance);
    }
}
