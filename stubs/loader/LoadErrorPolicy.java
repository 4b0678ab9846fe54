package loader;

// Stand-in for the media library's DefaultLoadErrorHandlingPolicy: how often a load is tried again.
public class LoadErrorPolicy {
    // Data type 7, a progressive live stream, gets more retries than the rest.
    public int getMinimumRetryCount(int dataType) {
        return dataType == 7 ? 6 : 3;
    }
}
