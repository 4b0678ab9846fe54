package cues;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * Stand-in for the media player library's subtitle cue: one cue with its 17 values. text.TextCue and
 * subtitle.SubtitleCue are the same cue under the names other callers use. The FIELD_* keys are the
 * base-36 slot numbers, so every bundle writer and reader agrees.
 */
public class Cue {
    public static final String FIELD_TEXT = "0";
    public static final String FIELD_TEXT_ALIGNMENT = "1";
    public static final String FIELD_MULTI_ROW_ALIGNMENT = "2";
    public static final String FIELD_BITMAP = "3";
    public static final String FIELD_LINE = "4";
    public static final String FIELD_LINE_TYPE = "5";
    public static final String FIELD_LINE_ANCHOR = "6";
    public static final String FIELD_POSITION = "7";
    public static final String FIELD_POSITION_ANCHOR = "8";
    public static final String FIELD_SIZE_TYPE = "9";
    public static final String FIELD_SIZE = "a";
    public static final String FIELD_TEXT_SIZE = "b";
    public static final String FIELD_BITMAP_HEIGHT = "c";
    public static final String FIELD_TEXT_COLOR = "d";
    public static final String FIELD_WINDOW_COLOR_SET = "e";
    public static final String FIELD_WINDOW_COLOR = "f";
    public static final String FIELD_SHEAR_DEGREES = "g";
    public static final String FIELD_SPANS = "h";
    public static final String FIELD_BITMAP_BYTES = "i";

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int sizeType;
    public final float size;
    public final float textSize;
    public final float bitmapHeight;
    public final boolean windowColorSet;
    public final int textColor;
    public final int windowColor;
    public final float shearDegrees;

    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int sizeType, float size,
            float textSize, float bitmapHeight, boolean windowColorSet, int textColor, int windowColor,
            float shearDegrees) {
        // Nothing ties text to bitmap here, while the media library's Cue needs exactly one of
        // them and fails otherwise.
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.sizeType = sizeType;
        this.size = size;
        this.textSize = textSize;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.textColor = textColor;
        this.windowColor = windowColor;
        this.shearDegrees = shearDegrees;
    }
}
