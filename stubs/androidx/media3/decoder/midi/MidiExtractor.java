package androidx.media3.decoder.midi;

// Stand-in for the player library's MIDI extension extractor, found by class name.
import extractors.ContainerExtractor;

public final class MidiExtractor implements ContainerExtractor {
}
