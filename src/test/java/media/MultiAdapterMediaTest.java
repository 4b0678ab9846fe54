/*
 * Covers MultiAdapter, whose behaviour is chosen by the int given to its constructor. The same
 * class converts cues to and from Bundles, reads track overrides, filters ID3 frame ids and
 * creates DRM sessions. It also supplies player parts and extractor constructors, reports a
 * release timeout and projects fields out of several objects. Robolectric with native graphics
 * lets real Bitmaps, Spanned text and Parcels run in a JVM test.
 */
package media;

import static org.junit.Assert.*;

import adapters.SourceAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.*;
import player.PlayerTimeoutException;
import androidx.media3.decoder.flac.FlacExtractor;
import androidx.media3.decoder.midi.MidiExtractor;
import androidx.media3.effect.DefaultVideoFrameProcessor;
import app.media.bundle.MultiAdapter;
import bundling.SourceHandle;
import cues.Cue;
import drm.FrameworkDrm;
import drm.PlaceholderDrm;
import java.util.*;
import mediasource.SourceItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import player.*;
import subtitle.SubtitleCue;
import text.*;
import timing.TimedSample;
import tracks.*;
import video.FrameEntry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiAdapterMediaTest {
    /**
     * Every layout field gets a distinct, non-default value so that a field dropped or swapped in
     * the round trip makes values() differ.
     */
    static TextCue cue(CharSequence text, Bitmap bitmap) {
        return new TextCue(text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, bitmap, 0.5f, 0, 1, 0.25f, 2, 1,
                0.75f, 0.05f, 0.1f, true, 0xFF00FF00, 0xFF0000FF, 12f);
    }

    /**
     * Joins all fields except text and bitmap into one string, so cues of different classes can be
     * compared with a single equals.
     */
    static String values(Cue c) {
        return Arrays.asList(c.textAlignment, c.multiRowAlignment, c.line, c.lineType, c.lineAnchor, c.position, c.positionAnchor,
                c.sizeType, c.size, c.textSize, c.bitmapHeight, c.windowColorSet, c.textColor, c.windowColor, c.shearDegrees).toString();
    }

    /**
     * Returns a span's start, end and flags, which is all the round trip has to keep for each
     * span.
     */
    static List<Integer> at(Spanned text, Object span) {
        return List.of(text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
    }

    @Test
    public void cueBundleRoundTrips() {
        SpannableString text = new SpannableString("ruby emph mark");
        // The flags 33, 17 and 18 are SPAN_EXCLUSIVE_EXCLUSIVE, SPAN_INCLUSIVE_EXCLUSIVE and
        // SPAN_INCLUSIVE_INCLUSIVE, so the test also catches flags being rewritten.
        text.setSpan(new AnnotationSpan("rb", 1), 0, 4, 33);
        text.setSpan(new EmphasisSpan(1, 2, 3), 5, 9, 17);
        text.setSpan(new MarkerSpan(), 10, 14, 18);
        // A 2×1 bitmap with one coloured pixel at (1, 0) lets the test check both the size and a
        // pixel value after decoding.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 0, 0xFF112233);
        TextCue in = cue(text, bitmap);
        Bundle bundle = (Bundle) new MultiAdapter(13).apply(in);
        // kind 5: spans only in the same text object; no bitmap, as that went as PNG bytes
        SubtitleCue old = SubtitleCue.CREATOR.fromBundle(bundle);
        assertEquals(values(in), values(old));
        assertSame(text, old.text);
        assertNull(old.bitmap);
        // Writing the Bundle to a Parcel and reading it back forces real serialization, so kind 12
        // must rebuild the text and bitmap from the stored data rather than reuse in-memory
        // objects.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        TextCue out = (TextCue) new MultiAdapter(12).apply(parcel.readBundle(getClass().getClassLoader()));
        assertEquals(values(in), values(out));
        Spanned t = (Spanned) out.text;
        AnnotationSpan ruby = t.getSpans(0, 4, AnnotationSpan.class)[0];
        EmphasisSpan mark = t.getSpans(5, 9, EmphasisSpan.class)[0];
        // Exactly three spans must survive over the whole string, each keeping its own fields.
        assertEquals(List.of("ruby emph mark", 3, "rb", 1, 1, 2, 3), List.of(t.toString(), t.getSpans(0, 14, Object.class).length,
                ruby.text, ruby.position, mark.markShape, mark.markFill, mark.position));
        assertEquals(List.of(List.of(0, 4, 33), List.of(5, 9, 17), List.of(10, 14, 18)),
                List.of(at(t, ruby), at(t, mark), at(t, t.getSpans(10, 14, MarkerSpan.class)[0])));
        // The decoded bitmap keeps its width and the exact ARGB value of the coloured pixel.
        assertEquals(List.of(2, 0xFF112233), List.of(out.bitmap.getWidth(), out.bitmap.getPixel(1, 0)));
    }

    @Test
    public void trackOverridesFromBundles() {
        // The numeric keys nest three levels. A format's "0" is its MIME type; a group's "0" is
        // its formats and "1" its id; an override's "0" is its group and "1" its track indices;
        // and the top-level "0" holds the override list.
        Bundle format = new Bundle();
        format.putString("0", "video/avc");
        Bundle group = new Bundle();
        group.putParcelableArrayList("0", new ArrayList<>(List.of(format, format)));
        group.putString("1", "g1");
        Bundle selected = new Bundle();
        selected.putBundle("0", group);
        selected.putIntArray("1", new int[]{1});
        // This override has only an empty group Bundle, so every field falls back to its default:
        // id "", no formats and no track indices.
        Bundle bare = new Bundle();
        bare.putBundle("0", new Bundle());
        Bundle all = new Bundle();
        all.putParcelableArrayList("0", new ArrayList<>(List.of(selected, bare)));
        // The test reads the overrides in the order they appear in the Bundle list.
        Iterator<TrackOverride> overrides = TrackOverrides.CREATOR.fromBundle(all).overrides.values().iterator();
        TrackOverride first = overrides.next(), second = overrides.next();
        assertEquals(List.of("g1", "video/avc", List.of(1)), List.of(first.group.id, first.group.formats[1].id, first.trackIndices));
        assertEquals(List.of("", 0, List.of()), List.of(second.group.id, second.group.formats.length, second.trackIndices));
        // A Bundle with no override list gives an empty map rather than an error.
        assertTrue(TrackOverrides.CREATOR.fromBundle(new Bundle()).overrides.isEmpty());
    }

    @Test
    public void id3FrameFilter() {
        // Kinds 4 and 7 accept the four-letter ids COMM and MLLT for versions 3 and 4. For version
        // 2 they accept the three-letter forms with a zero fourth byte. They reject that
        // three-letter form under version 3, and reject other ids such as TIT2.
        for (int kind : new int[]{4, 7}) {
            MultiAdapter f = new MultiAdapter(kind);
            assertEquals(List.of(true, true, true, true, false, false), List.of(f.matchesTag(3, 'C', 'O', 'M', 'M'), f.matchesTag(4, 'M', 'L', 'L', 'T'),
                    f.matchesTag(2, 'C', 'O', 'M', 0), f.matchesTag(2, 'M', 'L', 'L', 0), f.matchesTag(3, 'C', 'O', 'M', 0), f.matchesTag(3, 'T', 'I', 'T', '2')));
        }
        // Kind 5 rejects even an id that kinds 4 and 7 accept.
        assertFalse(new MultiAdapter(5).matchesTag(3, 'C', 'O', 'M', 'M'));
    }

    @Test
    public void drmForcedToL3OrPlaceholder() {
        MultiAdapter p = new MultiAdapter(0);
        // For this UUID the session wraps a platform DRM whose only property is securityLevel set
        // to "L3". Any other scheme tested gets a PlaceholderDrm.
        FrameworkDrm drm = (FrameworkDrm) p.createDrmSession(UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e"));
        assertEquals(Map.of("securityLevel", "L3"), drm.platformDrm.properties);
        assertEquals(24, ((PlaceholderDrm) p.createDrmSession(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"))).kind);
    }

    @Test
    public void playerParts() {
        MultiAdapter p = new MultiAdapter(0);
        // Kind 0 builds a BufferLoadControl whose allocator is of kind 1, with buffer limits in
        // milliseconds: 50000 minimum and maximum, 2500 to start playback and 5000 after a
        // rebuffer.
        BufferLoadControl c = (BufferLoadControl) p.get();
        assertEquals(List.of(1, 50000, 50000, 2500, 5000), List.of(c.allocator.kind, c.minBufferMs, c.maxBufferMs, c.bufferForPlaybackMs,
                c.bufferForPlaybackAfterRebufferMs));
        // Each get() builds a new allocator instead of sharing one.
        assertNotSame(c.allocator, ((BufferLoadControl) p.get()).allocator);
        assertTrue(new MultiAdapter(15).get() instanceof DefaultVideoFrameProcessor.Factory);
    }

    @Test
    public void extensionExtractorConstructors() throws Exception {
        // The kind 0 constructor takes no arguments. The kind 18 constructor takes one int that
        // becomes the FlacExtractor's flags, here 3.
        assertTrue(new MultiAdapter(0).createExtractorConstructor().newInstance() instanceof MidiExtractor);
        assertEquals(3, ((FlacExtractor) new MultiAdapter(18).createExtractorConstructor().newInstance(3)).flags);
    }

    @Test
    public void releaseTimeoutReportsPlaybackFailure() {
        List<PlaybackFailure> got = new ArrayList<>();
        // The failure reaches the listener during invoke(), since the list is read straight after
        // without idling a looper.
        new MultiAdapter(0).invoke((PlayerListener) got::add);
        PlaybackFailure f = got.get(0);
        assertEquals(List.of(2, 1003, "Player release timed out.", 0), List.of(f.type, f.errorCode, f.getCause().getMessage(), ((PlayerTimeoutException) f.getCause()).code));
    }

    @Test
    public void applyProjections() {
        TimedSample sample = new TimedSample();
        sample.timeUs = 5;
        sample.data = "cues";
        FrameEntry entry = new FrameEntry();
        entry.content = "frame";
        MediaValue value = new MediaValue() { };
        SourceItem item = new SourceItem() { };
        SourceHandle handle = new SourceHandle() { };
        // Expected results by kind: 1 gives the string "MidiExtractor", 3 the entry content, 8 and
        // 11 the input itself, 9 and 14 timeUs as a long, 10 the sample data, and 17 the sample
        // itself.
        assertEquals(List.of("MidiExtractor", "frame", value, 5L, "cues", item, 5L, sample), List.of(new MultiAdapter(1).apply(new MidiExtractor()),
                new MultiAdapter(3).apply(entry), new MultiAdapter(8).apply(value), new MultiAdapter(9).apply(sample),
                new MultiAdapter(10).apply(sample), new MultiAdapter(11).apply(item), new MultiAdapter(14).apply(sample),
                new MultiAdapter(17).apply(sample)));
        assertSame(handle, ((SourceAdapter) new MultiAdapter(2).apply(handle)).handle);
        // Kind 14 maps Long.MIN_VALUE + 1 to 0 but returns Long.MIN_VALUE unchanged, so only that
        // one value is special-cased.
        sample.timeUs = Long.MIN_VALUE + 1;
        assertEquals(0L, new MultiAdapter(14).apply(sample));
        sample.timeUs = Long.MIN_VALUE;
        assertEquals(Long.MIN_VALUE, new MultiAdapter(14).apply(sample));
    }
}
