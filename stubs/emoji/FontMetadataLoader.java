package emoji;

// Stand-in for the emoji library's font-request metadata loader; no font can be fetched here, so a load fails on its load executor.
import java.util.concurrent.Executor;

public class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor loadExecutor;
    private final String authority;

    public FontMetadataLoader(String authority) {
        this.authority = authority;
    }

    public void load(ExecutorShutdownCallback callback) {
        Executor executor;
        synchronized (lock) {
            executor = loadExecutor;
        }
        // A load always fails here. A null loadExecutor throws, while the library's loader makes
        // its own background executor when none was set.
        executor.execute(() -> callback.onFailed(new IllegalStateException("No emoji font could be fetched from " + authority)));
    }
}
