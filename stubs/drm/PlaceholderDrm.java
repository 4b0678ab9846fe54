package drm;

// Stand-in for the player library's placeholder DRM, used when no real DRM can be had.

public final class PlaceholderDrm implements MediaDrmBridge {
    public final int kind;

    public PlaceholderDrm(int kind) {
        this.kind = kind;
    }
}
