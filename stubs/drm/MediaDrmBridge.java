package drm;

// Stand-in for the player library's DRM instance.
public interface MediaDrmBridge {
}
