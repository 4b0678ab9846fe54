package media;

// Stand-in for the media library's C constants: the nil UUID.

import java.util.UUID;

public final class MediaIds {
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);
}
