package platform;

// Stand-in for androidx.core's API-31 ContentInfoCompat part: holds the framework ContentInfo.

import android.view.ContentInfo;

public final class PlatformContentInfo {
    public final ContentInfo contentInfo;

    public PlatformContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }
}
