package emoji;

// Stand-in for the emoji library's metadata-load callback: it is told of a failed load.
public abstract class MetadataLoadCallback {
    public abstract void onFailed(Throwable throwable);
}
