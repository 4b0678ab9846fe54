package androidx.media3.decoder.flac;

// Stand-in for the player library's FLAC extension extractor, found by class name.
import extractors.ContainerExtractor;

public final class FlacExtractor implements ContainerExtractor {
    public final int flags;

    public FlacExtractor(int flags) {
        this.flags = flags;
    }
}
