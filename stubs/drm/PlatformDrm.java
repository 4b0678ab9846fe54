package drm;

// Stand-in for the framework's MediaDrm object: it keeps the properties set on it.
import java.util.HashMap;
import java.util.Map;

public final class PlatformDrm {
    public final Map<String, String> properties = new HashMap<>();

    public void setPropertyString(String name, String value) {
        properties.put(name, value);
    }
}
