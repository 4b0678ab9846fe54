package content;

// Stand-in for androidx.core's ContentInfoCompat: wraps the platform content info.

import platform.PlatformContentInfo;

public final class ContentPayload {
    public final PlatformContentInfo info;

    public ContentPayload(PlatformContentInfo info) {
        this.info = info;
    }
}
