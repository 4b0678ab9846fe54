/*
 * Packs many small callback and factory roles into one final class, and the int kind, fixed at
 * construction, picks the branch taken by each interface method that switches on it. The largest
 * paths convert text cues to and from Android Bundles: apply kind 13 flattens a cue, its known
 * spans and its bitmap into a Bundle, and apply kind 12 rebuilds a cue from such a Bundle, using
 * fallback values for absent keys. fromBundle decodes similar layouts whose keys are base-36 field
 * numbers. Other kinds select reflective class lookups, four-part frame-id filters or small field
 * extractions. accept, configureSurface, createDrmSession, invoke and reply ignore kind, and no
 * state is kept beyond kind itself.
 */
package app.media.bundle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.UnsupportedSchemeException;
import android.os.Bundle;
import android.text.Layout.Alignment;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Surface;

import adapters.SourceAdapter;

import allocation.Allocator;

import bundling.BundleFunction;
import bundling.BundleLists;
import bundling.SourceHandle;

import callback.ItemConsumer;

import camera.SurfaceProvider;
import camera.SurfaceRequest;

import checks.Arguments;

import com.tencent.cos.flutter.plugin.CosPlugin;
import com.tencent.cos.flutter.plugin.Pigeon;

import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Ints;

import concurrency.DirectExecutor;

import drm.DrmProvider;
import drm.DrmUnsupportedException;
import drm.FrameworkDrm;
import drm.MediaDrmBridge;
import drm.PlaceholderDrm;

import extractors.ContainerExtractor;

import groups.TrackGroup;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import media.MediaValue;

import mediasource.SourceItem;

import mediautil.Checks;
import mediautil.ListenerEvent;

import metadata.FramePredicate;

import player.BufferLoadControl;
import player.BundleCreator;
import player.Bundleable;
import player.FormatCreator;
import player.PlaybackFailure;
import player.PlayerListener;
import player.TrackFormat;
import player.PlayerTimeoutException;

import subtitle.SubtitleCue;

import support.ValueHolder;

import surface.SurfaceCleanup;

import text.AnnotationSpan;
import text.EmphasisSpan;
import text.MarkerSpan;
import text.SpanBundles;
import text.TextCue;

import timing.TimedSample;

import tracks.TrackOverride;
import tracks.TrackOverrides;

import video.FrameEntry;
import video.FrameProcessorFactory;

/**
 * Multi-purpose implementation whose behaviour is selected by {@code kind}.
 */
public final class MultiAdapter implements ItemConsumer, Function, ListenerEvent, BundleCreator, Pigeon.FlutterCosApi.Reply, FramePredicate, Supplier, DrmProvider, SurfaceProvider, BundleFunction {
    /**
     * Set once by the caller and never changed; each switch sends unlisted values to its default
     * or trailing branch, so one instance can behave differently in each interface role.
     */
    public final int kind;

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Tests a frame id given as four separate code points plus a major version. The version-2
     * clause makes the fourth id irrelevant, so with majorVersion 2 only the first three must
     * match, and with any other version all four must.
     */
    @Override
    public boolean matchesTag(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (kind) {
            case 4:
                // Accepts COMM and MLLT frames (COM and MLL in version 2).
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                        || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
            // Applies exactly the same test as kind 4.
            case 7:
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                        || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
        }
        // Every other kind rejects all frames.
        return false;
    }

    /**
     * Only checks that the holder carries a value: a null value throws NullPointerException, and
     * an input that is not a ValueHolder throws ClassCastException. Nothing is stored or returned.
     */
    @Override
    public void accept(Object input) {
        Objects.requireNonNull(((ValueHolder) input).value);
    }

    /**
     * Maps one object to another according to kind; each branch casts its input, so an input of
     * the wrong type throws ClassCastException before any work is done.
     */
    @Override
    public Object apply(Object e) {
        switch (kind) {
            // Only checks that the input is a List; the result is always null.
            case 0:
                List<?> formats = (List<?>) e;
                return null;
            case 1:
                // Reports the simple class name of the extractor that the container extractor
                // wraps, not the name of the wrapper itself.
                return ((ContainerExtractor) e).getUnderlyingExtractor().getClass().getSimpleName();
            case 3:
                return ((FrameEntry) e).content;
            // Kinds 8, 11 and 17 return the input object itself; 8 and 11 first confirm its type
            // through the cast.
            case 8:
                return (MediaValue) e;
            // Kinds 9 and 10 read the time and the data of the same TimedSample; kind 14 below
            // reads the time as well but maps one value.
            case 9:
                return ((TimedSample) e).timeUs;
            case 10:
                return ((TimedSample) e).data;
            case 11:
                return (SourceItem) e;
            case 12:
                // Rebuilds a TextCue from a Bundle in the layout kind 13 writes. Each optional
                // field has a fixed fallback when its key is absent, so a Bundle missing some keys
                // still decodes.
                Bundle bundle = (Bundle) e;
                CharSequence text = bundle.getCharSequence(TextCue.FIELD_TEXT);
                // Spans are restored only when text is present; a span list alongside null text is
                // ignored.
                if (text != null) {
                    ArrayList<Bundle> spanBundles = bundle.getParcelableArrayList(TextCue.FIELD_SPANS);
                    if (spanBundles != null) {
                        // The text is replaced by a SpannableString so spans can be attached; text
                        // without a span list keeps its original CharSequence.
                        SpannableString spannedText = SpannableString.valueOf(text);
                        text = spannedText;
                        for (Bundle spanBundle : spanBundles) {
                            int spanStart = spanBundle.getInt(SpanBundles.FIELD_START);
                            int spanEnd = spanBundle.getInt(SpanBundles.FIELD_END);
                            int flags = spanBundle.getInt(SpanBundles.FIELD_FLAGS);
                            // A missing type reads as -1, which matches no case, so that span is
                            // dropped; ids 1, 2 and 3 are the ones kind 13 gives to annotation,
                            // emphasis and marker spans.
                            int spanTypeId = spanBundle.getInt(SpanBundles.FIELD_TYPE, -1);
                            Bundle spanData = spanBundle.getBundle(SpanBundles.FIELD_PARAMS);
                            switch (spanTypeId) {
                                case 1:
                                    // Annotation and emphasis spans need their params Bundle; a
                                    // missing one throws NullPointerException and aborts the whole
                                    // cue.
                                    Objects.requireNonNull(spanData);
                                    spannedText.setSpan(new AnnotationSpan(Objects.requireNonNull(spanData.getString(AnnotationSpan.FIELD_TEXT)), spanData.getInt(AnnotationSpan.FIELD_POSITION)), spanStart, spanEnd, flags);
                                    break;
                                case 2:
                                    Objects.requireNonNull(spanData);
                                    spannedText.setSpan(new EmphasisSpan(spanData.getInt(EmphasisSpan.FIELD_MARK_SHAPE), spanData.getInt(EmphasisSpan.FIELD_MARK_FILL), spanData.getInt(EmphasisSpan.FIELD_POSITION)), spanStart, spanEnd, flags);
                                    break;
                                case 3:
                                    // Marker spans carry no params, so spanData is not consulted.
                                    spannedText.setSpan(new MarkerSpan(), spanStart, spanEnd, flags);
                                    break;
                            }
                        }
                    }
                }
                // Alignments are read back as serialized enum values; an absent key gives null.
                Alignment textAlignment = (Alignment) bundle.getSerializable(TextCue.FIELD_TEXT_ALIGNMENT);
                if (textAlignment == null) {
                    textAlignment = null;
                }
                Alignment multiRowAlignment = (Alignment) bundle.getSerializable(TextCue.FIELD_MULTI_ROW_ALIGNMENT);
                if (multiRowAlignment == null) {
                    multiRowAlignment = null;
                }
                // A Bitmap stored directly as a Parcelable wins; otherwise encoded bytes, as kind
                // 13 writes them, are decoded, and with neither key the cue has no bitmap.
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(TextCue.FIELD_BITMAP);
                if (bitmap == null) {
                    byte[] bitmapBytes = bundle.getByteArray(TextCue.FIELD_BITMAP_BYTES);
                    if (bitmapBytes != null) {
                        bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                    } else {
                        bitmap = null;
                    }
                }
                String LINE = TextCue.FIELD_LINE;
                String LINE_TYPE = TextCue.FIELD_LINE_TYPE;
                float line = -Float.MAX_VALUE;
                int lineType = Integer.MIN_VALUE;
                // line and lineType are read only as a pair: if either key is missing, both keep
                // their fallbacks of -Float.MAX_VALUE and Integer.MIN_VALUE, even when the other
                // key is present.
                if (bundle.containsKey(LINE) && bundle.containsKey(LINE_TYPE)) {
                    line = bundle.getFloat(LINE);
                    lineType = bundle.getInt(LINE_TYPE);
                }

                String LINE_ANCHOR = TextCue.FIELD_LINE_ANCHOR;
                int lineAnchor = Integer.MIN_VALUE;
                if (bundle.containsKey(LINE_ANCHOR)) {
                    lineAnchor = bundle.getInt(LINE_ANCHOR);
                }
                String POSITION = TextCue.FIELD_POSITION;
                float position = -Float.MAX_VALUE;
                if (bundle.containsKey(POSITION)) {
                    position = bundle.getFloat(POSITION);
                }

                String POSITION_ANCHOR = TextCue.FIELD_POSITION_ANCHOR;
                int positionAnchor = Integer.MIN_VALUE;
                if (bundle.containsKey(POSITION_ANCHOR)) {
                    positionAnchor = bundle.getInt(POSITION_ANCHOR);
                }

                String SIZE = TextCue.FIELD_SIZE;
                String SIZE_TYPE = TextCue.FIELD_SIZE_TYPE;
                float size = -Float.MAX_VALUE;
                int sizeType = Integer.MIN_VALUE;
                // Same pairing rule as line: size and sizeType are read together or not at all.
                if (bundle.containsKey(SIZE) && bundle.containsKey(SIZE_TYPE)) {
                    size = bundle.getFloat(SIZE);
                    sizeType = bundle.getInt(SIZE_TYPE);
                }
                String TEXT_SIZE = TextCue.FIELD_TEXT_SIZE;
                float textSize = -Float.MAX_VALUE;
                if (bundle.containsKey(TEXT_SIZE)) {
                    textSize = bundle.getFloat(TEXT_SIZE);
                }
                String BITMAP_HEIGHT = TextCue.FIELD_BITMAP_HEIGHT;
                float bitmapHeight = -Float.MAX_VALUE;
                if (bundle.containsKey(BITMAP_HEIGHT)) {
                    bitmapHeight = bundle.getFloat(BITMAP_HEIGHT);
                }

                String TEXT_COLOR = TextCue.FIELD_TEXT_COLOR;
                boolean windowColorSet = false;
                // Text color falls back to 0xFF000000; when its key is present it also sets
                // windowColorSet provisionally, and the next step narrows that.
                int textColor = 0xFF000000;
                if (bundle.containsKey(TEXT_COLOR)) {
                    textColor = bundle.getInt(TEXT_COLOR);
                    windowColorSet = true;
                }
                String WINDOW_COLOR_SET = TextCue.FIELD_WINDOW_COLOR_SET;
                // windowColorSet ends true only when the text-color key exists and the stored flag
                // is true; for example a Bundle with the flag true but no text color yields false.
                windowColorSet = bundle.getBoolean(WINDOW_COLOR_SET, false) && windowColorSet;
                String WINDOW_COLOR = TextCue.FIELD_WINDOW_COLOR;
                int windowColor = Integer.MIN_VALUE;
                if (bundle.containsKey(WINDOW_COLOR)) {
                    windowColor = bundle.getInt(WINDOW_COLOR);
                }
                String SHEAR_DEGREES = TextCue.FIELD_SHEAR_DEGREES;
                // Shear falls back to 0 instead of the -Float.MAX_VALUE used by the other floats.
                float shearDegrees = 0f;
                if (bundle.containsKey(SHEAR_DEGREES)) {
                    shearDegrees = bundle.getFloat(SHEAR_DEGREES);
                }
                // The argument order puts sizeType before size, unlike the reading order above;
                // fromBundle kind 5 uses the same order.
                return new TextCue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, sizeType, size, textSize, bitmapHeight, windowColorSet, textColor, windowColor, shearDegrees);
            case 13:
                // Flattens a TextCue into a Bundle that kind 12 can read back.
                TextCue cue = (TextCue) e;
                Bitmap cueBitmap = cue.bitmap;
                Bundle cueBundle = new Bundle();
                CharSequence textCharSequence = cue.text;
                if (textCharSequence != null) {
                    cueBundle.putCharSequence(TextCue.FIELD_TEXT, textCharSequence);
                    // Only Spanned text has spans to save; other text is stored as it is.
                    if (textCharSequence instanceof Spanned) {
                        Spanned spanned = (Spanned) textCharSequence;
                        ArrayList<Bundle> spanBundles = new ArrayList<>();

                        // Each span type is collected separately with getSpans over the whole text
                        // and tagged with the id kind 12 switches on: 1 for annotation, 2 for
                        // emphasis, 3 for marker. Spans of any other class are not written.
                        int endIndex = spanned.length();
                        AnnotationSpan[] annotationSpans = spanned.getSpans(0, spanned.length(), AnnotationSpan.class);
                        for (AnnotationSpan annotationSpan : annotationSpans) {
                            Bundle spanData = new Bundle();
                            spanData.putString(AnnotationSpan.FIELD_TEXT, annotationSpan.text);
                            spanData.putInt(AnnotationSpan.FIELD_POSITION, annotationSpan.position);
                            spanBundles.add(SpanBundles.bundleSpan(spanned, annotationSpan, 1, spanData));
                        }
                        EmphasisSpan[] emphasisSpans = spanned.getSpans(0, endIndex, EmphasisSpan.class);
                        for (EmphasisSpan emphasisSpan : emphasisSpans) {
                            Bundle spanData = new Bundle();
                            spanData.putInt(EmphasisSpan.FIELD_MARK_SHAPE, emphasisSpan.markShape);
                            spanData.putInt(EmphasisSpan.FIELD_MARK_FILL, emphasisSpan.markFill);
                            spanData.putInt(EmphasisSpan.FIELD_POSITION, emphasisSpan.position);
                            spanBundles.add(SpanBundles.bundleSpan(spanned, emphasisSpan, 2, spanData));
                        }
                        MarkerSpan[] markerSpans = spanned.getSpans(0, endIndex, MarkerSpan.class);
                        for (MarkerSpan markerSpan : markerSpans) {
                            spanBundles.add(SpanBundles.bundleSpan(spanned, markerSpan, 3, null));
                        }
                        // The span list key is written only when at least one known span was
                        // found, so kind 12 then skips span rebuilding.
                        if (!spanBundles.isEmpty()) {
                            cueBundle.putParcelableArrayList(TextCue.FIELD_SPANS, spanBundles);
                        }
                    }
                }
                // All alignment and numeric fields are written unconditionally, so the containsKey
                // checks in kind 12 always pass for Bundles made here, and fallback values such as
                // -Float.MAX_VALUE round-trip unchanged.
                cueBundle.putSerializable(TextCue.FIELD_TEXT_ALIGNMENT, cue.textAlignment);
                cueBundle.putSerializable(TextCue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                cueBundle.putFloat(TextCue.FIELD_LINE, cue.line);
                cueBundle.putInt(TextCue.FIELD_LINE_TYPE, cue.lineType);
                cueBundle.putInt(TextCue.FIELD_LINE_ANCHOR, cue.lineAnchor);
                cueBundle.putFloat(TextCue.FIELD_POSITION, cue.position);
                cueBundle.putInt(TextCue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
                cueBundle.putInt(TextCue.FIELD_SIZE_TYPE, cue.sizeType);
                cueBundle.putFloat(TextCue.FIELD_SIZE, cue.size);
                cueBundle.putFloat(TextCue.FIELD_TEXT_SIZE, cue.textSize);
                cueBundle.putFloat(TextCue.FIELD_BITMAP_HEIGHT, cue.bitmapHeight);
                cueBundle.putBoolean(TextCue.FIELD_WINDOW_COLOR_SET, cue.windowColorSet);
                cueBundle.putInt(TextCue.FIELD_TEXT_COLOR, cue.textColor);
                cueBundle.putInt(TextCue.FIELD_WINDOW_COLOR, cue.windowColor);
                cueBundle.putFloat(TextCue.FIELD_SHEAR_DEGREES, cue.shearDegrees);
                // The bitmap travels as PNG bytes rather than as a Parcelable; PNG is lossless, so
                // the quality argument 0 does not degrade it. The boolean result of compress goes
                // to Checks.checkState before the bytes are stored.
                if (cueBitmap != null) {
                    ByteArrayOutputStream bitmapBytes = new ByteArrayOutputStream();
                    Checks.checkState(cueBitmap.compress(Bitmap.CompressFormat.PNG, 0, bitmapBytes));
                    cueBundle.putByteArray(TextCue.FIELD_BITMAP_BYTES, bitmapBytes.toByteArray());
                }
                return cueBundle;
            case 14:
                // Every time other than the one mapped below, negative ones included, is returned
                // unchanged.
                long originUs = ((TimedSample) e).timeUs;
                long timeUs = originUs;
                // An unset time is reported as zero.
                if (originUs == -9223372036854775807L)
                    timeUs = 0;
                return timeUs;
            case 17:
                return e;
            default:
                // Every kind not listed above wraps the input, cast to SourceHandle, in a new
                // SourceAdapter.
                return new SourceAdapter((SourceHandle) e);
        }
    }

    /**
     * Returns a constructor for an extractor class found by name at runtime, with no compile-time
     * reference to it. Lookup failures propagate as the declared reflective exceptions, for
     * example ClassNotFoundException when the class is not present.
     */
    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor<? extends ContainerExtractor> extractorConstructor = null;
        switch (kind) {
            default:
                // Any kind other than 18 looks up the no-argument constructor of the MIDI
                // extractor.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor();
            case 18:
                // isAvailable is static, so it is invoked with a null receiver; only a Boolean
                // TRUE result counts, and anything else, null included, leaves the constructor
                // null.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(/* obj= */ null))) {
                    extractorConstructor =
                            Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                                    .asSubclass(ContainerExtractor.class)
                                    .getConstructor(int.class);
                }
                // Callers receive null rather than an exception when the FLAC library reports
                // itself unavailable; the constructor found otherwise takes one int argument.
                return extractorConstructor;
        }
    }

    /**
     * Builds a Surface on a new SurfaceTexture sized to the requested resolution and detached from
     * its GL context right after creation. It then hands the surface to the request with
     * DirectExecutor.instance() and a SurfaceCleanup built from the same surface and texture.
     */
    @Override
    public void configureSurface(SurfaceRequest request) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        request.provideSurface(surface, DirectExecutor.instance(), new SurfaceCleanup(surface, 0, surfaceTexture));
    }

    /**
     * Decodes one of three Bundle layouts chosen by kind. Keys are field numbers rendered in base
     * 36 by Integer.toString(n, 36): 0 to 9 give "0" to "9", and 10 to 16 give "a" to "g".
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (kind) {
            // Uses the same fallbacks and pairing rules as apply kind 12, but with base-36 keys,
            // no span rebuilding and no byte fallback; the bitmap comes only from a Parcelable.
            case 5:
                CharSequence text = bundle.getCharSequence(Integer.toString(0, 36));
                if (text == null) {
                    text = null;
                }
                Alignment textAlignment = (Alignment) bundle.getSerializable(Integer.toString(1, 36));
                Alignment textAlignment2 = textAlignment;
                if (textAlignment == null) {
                    textAlignment2 = null;
                }
                Alignment multiRowAlignment = (Alignment) bundle.getSerializable(Integer.toString(2, 36));
                Alignment multiRowAlignment2 = multiRowAlignment;
                if (multiRowAlignment == null) {
                    multiRowAlignment2 = null;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Integer.toString(3, 36));
                Bitmap bitmap2 = bitmap;
                if (bitmap == null) {
                    bitmap2 = null;
                }
                int lineType = Integer.MIN_VALUE;
                float line = -Float.MAX_VALUE;
                if (bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(Integer.toString(5, 36))) {
                    line = bundle.getFloat(Integer.toString(4, 36));
                    lineType = bundle.getInt(Integer.toString(5, 36));
                }
                int lineAnchor = bundle.containsKey(Integer.toString(6, 36)) ? bundle.getInt(Integer.toString(6, 36)) : Integer.MIN_VALUE;
                float position = bundle.containsKey(Integer.toString(7, 36)) ? bundle.getFloat(Integer.toString(7, 36)) : -Float.MAX_VALUE;
                int positionAnchor = bundle.containsKey(Integer.toString(8, 36)) ? bundle.getInt(Integer.toString(8, 36)) : Integer.MIN_VALUE;
                float size = -Float.MAX_VALUE;
                int sizeType = Integer.MIN_VALUE;
                // Here size is under key "a" (10) and sizeType under "9" (9); both must be
                // present, or both keep their fallbacks.
                if (bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(Integer.toString(9, 36))) {
                    size = bundle.getFloat(Integer.toString(10, 36));
                    sizeType = bundle.getInt(Integer.toString(9, 36));
                }
                float textSize = bundle.containsKey(Integer.toString(11, 36)) ? bundle.getFloat(Integer.toString(11, 36)) : -Float.MAX_VALUE;
                float bitmapHeight = bundle.containsKey(Integer.toString(12, 36)) ? bundle.getFloat(Integer.toString(12, 36)) : -Float.MAX_VALUE;
                int textColor = 0xFF000000;
                boolean windowColorSet = false;
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    textColor = bundle.getInt(Integer.toString(13, 36));
                    windowColorSet = true;
                }
                // As in apply kind 12, the flag holds only if key "d" (13) was present and key "e"
                // (14) is true.
                windowColorSet = bundle.getBoolean(Integer.toString(14, 36), false) && windowColorSet;
                int windowColor = bundle.containsKey(Integer.toString(15, 36)) ? bundle.getInt(Integer.toString(15, 36)) : Integer.MIN_VALUE;
                float shearDegrees = bundle.containsKey(Integer.toString(16, 36)) ? bundle.getFloat(Integer.toString(16, 36)) : 0f;
                return new SubtitleCue(text, textAlignment2, multiRowAlignment2, bitmap2, line, lineType, lineAnchor, position, positionAnchor, sizeType, size, textSize, bitmapHeight, windowColorSet, textColor, windowColor, shearDegrees);
            case 20:
                // Decodes a set of track overrides; a missing list gives an empty map.
                ArrayList<Bundle> overrideBundles = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableList trackOverrides = ImmutableList.of();
                if (overrideBundles != null) {
                    trackOverrides = BundleLists.fromBundleList(TrackOverride.CREATOR, overrideBundles);
                }
                // Overrides are keyed by their track group, and 4 is only a sizing hint; Guava's
                // build() throws IllegalArgumentException if two overrides share a group.
                ImmutableMap.Builder overridesBuilder = ImmutableMap.builderWithExpectedSize(4);
                for (int i = 0; i < trackOverrides.size(); i++) {
                    TrackOverride trackOverride = (TrackOverride) trackOverrides.get(i);
                    overridesBuilder.put(trackOverride.group, trackOverride);
                }
                return new TrackOverrides(overridesBuilder.build());
            default:
                // Every other kind decodes a single TrackOverride; the nested group Bundle is
                // required, and a missing one throws NullPointerException.
                Bundle groupBundle = bundle.getBundle(Integer.toString(0, 36));
                Objects.requireNonNull(groupBundle);
                FormatCreator formatCreator = TrackFormat.CREATOR;
                ArrayList<Bundle> formatBundles = groupBundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableList emptyFormats = ImmutableList.of();
                // A missing format list falls back to empty, so a group with no formats is still
                // built; the group id falls back to the default given below.
                ImmutableList formats = formatBundles != null ? BundleLists.fromBundleList(formatCreator, formatBundles) : emptyFormats;
                String groupId = groupBundle.getString(Integer.toString(1, 36), "");
                TrackGroup trackGroup = new TrackGroup(groupId, (TrackFormat[]) formats.toArray(new TrackFormat[0]));
                int[] trackIndices = bundle.getIntArray(Integer.toString(1, 36));
                // Without an index array the one-argument constructor is used; otherwise the int
                // array is viewed as a List of Integer through Ints.asList.
                return trackIndices == null ? new TrackOverride(trackGroup) : new TrackOverride(trackGroup, Ints.asList(trackIndices));
        }
    }

    /**
     * Ignores kind. Any failure to open the framework DRM for the scheme, not only an unsupported
     * scheme, becomes DrmUnsupportedException and is answered with a PlaceholderDrm, so callers
     * get an object instead of an exception. The UUID goes through Arguments.checkNotNull first,
     * and an exception from setting the property below is not converted.
     */
    @Override
    public MediaDrmBridge createDrmSession(UUID schemeUuid) {
        try {
            Arguments.checkNotNull(schemeUuid);
            FrameworkDrm mediaDrm;
            try {
                mediaDrm = new FrameworkDrm(schemeUuid);
            } catch (UnsupportedSchemeException unsupportedSchemeException) {
                throw new DrmUnsupportedException(unsupportedSchemeException);
            } catch (Exception exception) {
                throw new DrmUnsupportedException(exception);
            }
            // The platform DRM's security level property is set to L3 before the object is
            // returned.
            mediaDrm.platformDrm.setPropertyString("securityLevel", "L3");
            return mediaDrm;
        } catch (DrmUnsupportedException drmUnsupportedException) {
            return new PlaceholderDrm(24);
        }
    }

    /**
     * Kind 15 builds a video frame processor factory reflectively, through its builder's
     * no-argument constructor and build(). Any failure there, a missing class or a null result
     * included, surfaces as IllegalStateException.
     */
    @Override
    public Object get() {

        switch (kind) {
            case 15:
                try {
                    Class<?> builderClass =
                            Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builderInstance = builderClass.getConstructor().newInstance();
                    Method buildMethod = builderClass.getMethod("build");

                    Object builtObject = buildMethod.invoke(builderInstance);
                    Objects.requireNonNull(builtObject);
                    return (FrameProcessorFactory) builtObject;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
        }
        // Every other kind creates a new BufferLoadControl with its own Allocator on each call, so
        // instances are never shared between callers.
        return new BufferLoadControl(new Allocator(1), 50_000, 50_000, 2_500, 5_000);

    }

    /**
     * Ignores kind and always reports the same failure: each call makes a new
     * PlayerTimeoutException and passes it, wrapped in a PlaybackFailure, to the listener's
     * onPlayerError.
     */
    @Override
    public void invoke(Object instance) {
        PlayerListener listener = (PlayerListener) instance;
        PlayerTimeoutException timeoutError = new PlayerTimeoutException("Player release timed out.", 0);
        listener.onPlayerError(new PlaybackFailure(2, timeoutError, 1003));
    }

    /**
     * Forwards the reply to CosPlugin.onReply; the cast requires the argument to be null or a
     * Void, and anything else throws ClassCastException.
     */
    @Override
    public void reply(java.lang.Object ignore) {
        CosPlugin.onReply((Void) ignore);
    }
}
