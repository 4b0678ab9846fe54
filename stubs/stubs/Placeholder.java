package stubs;

// Stand-in for the player library's placeholder DRM, used when no real DRM can be had.
import drm.MediaDrmBridge;

public final class Placeholder implements MediaDrmBridge {
    public final int kind;

    public Placeholder(int kind) {
        this.kind = kind;
    }
}
