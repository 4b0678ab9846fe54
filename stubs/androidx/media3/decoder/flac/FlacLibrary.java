package androidx.media3.decoder.flac;

// Stand-in for the player library's FLAC extension availability check.
public final class FlacLibrary {
    // The stand-in extension needs no native library, so it is always available.
    public static boolean isAvailable() {
        return true;
    }
}
