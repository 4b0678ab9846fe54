package drm;

// Stand-in for the player library's DRM provider: a DRM instance for a scheme.
import java.util.UUID;

public interface DrmProvider {
    MediaDrmBridge createDrmSession(UUID uuid);
}
