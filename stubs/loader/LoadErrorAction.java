package loader;

// Stand-in for the media library's Loader.LoadErrorAction: retry after a delay, or not.
public final class LoadErrorAction {
    public final long retryDelayMs;
    private final int type;

    // Type 0 retries and type 2 does not; the other two arguments do not change the decision here.
    public LoadErrorAction(long retryDelayMs, boolean resetErrorCount, int type, int variant) {
        this.retryDelayMs = retryDelayMs;
        this.type = type;
    }

    public boolean isRetry() {
        return type < 2;
    }
}
