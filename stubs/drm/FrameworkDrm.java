package drm;

// Stand-in for the player library's DRM bridge over the framework MediaDrm.
import android.media.UnsupportedSchemeException;

import java.util.UUID;

public final class FrameworkDrm implements MediaDrmBridge {
    // ClearKey needs no secure hardware, so it is the one scheme this host offers.
    static final UUID CLEARKEY_UUID = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);

    public final PlatformDrm platformDrm = new PlatformDrm();

    /**
     * Any scheme but ClearKey throws here, while the library's FrameworkMediaDrm accepts whatever
     * scheme the device's MediaDrm supports.
     */
    public FrameworkDrm(UUID uuid) throws UnsupportedSchemeException {
        if (!CLEARKEY_UUID.equals(uuid)) {
            throw new UnsupportedSchemeException("Unsupported DRM scheme: " + uuid);
        }
    }
}
