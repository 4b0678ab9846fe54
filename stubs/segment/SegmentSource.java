package segment;

// Stand-in for part of the media library's DASH segment index: a segment's URI and whether the index is explicit.

import manifest.SegmentUri;

public interface SegmentSource {
    SegmentUri getManifest(long segmentNum);

    boolean isEnabled();
}
