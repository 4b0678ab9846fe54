package emoji;

// Stand-in for the emoji library's loader callback wrapper: hands the outcome on, then shuts the load executor down.
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorShutdownCallback extends MetadataLoadCallback {
    private final MetadataLoadCallback callback;
    private final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(MetadataLoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    /**
     * Only failure is overridden here, while the library's wrapper also passes onLoaded on before
     * it shuts the executor down.
     */
    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
