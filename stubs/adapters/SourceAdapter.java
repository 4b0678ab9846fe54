package adapters;

// Stand-in for the player library's media-source adapter: it wraps one source handle.
import bundling.SourceHandle;

public final class SourceAdapter {
    public final SourceHandle handle;

    public SourceAdapter(SourceHandle handle) {
        this.handle = handle;
    }
}
