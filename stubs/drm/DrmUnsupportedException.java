package drm;

// Stand-in for the player library's "no DRM of this scheme" exception.
public final class DrmUnsupportedException extends Exception {
    public DrmUnsupportedException(Exception cause) {
        super(cause);
    }
}
