package camera;

// Stand-in for a library's entry handler: it is handed one map entry with its owner object.
import java.util.Map;

public interface EntryHandler {
    void handleEntry(EntryOwner owner, Map.Entry<?, ?> entry);
}
