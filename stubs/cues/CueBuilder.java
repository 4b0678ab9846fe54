package cues;

// Stand-in for the media library's Cue.Builder: the values set so far; the rest stay unset.

import android.text.Layout;

public class CueBuilder {
    private static final float DIMEN_UNSET = -Float.MAX_VALUE;
    private static final int TYPE_UNSET = Integer.MIN_VALUE;
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public float line = DIMEN_UNSET;
    public int lineType = TYPE_UNSET;
    public float position = DIMEN_UNSET;
    public float size = DIMEN_UNSET;

    public Cue build() {
        return new Cue(text, textAlignment, null, null, line, lineType, TYPE_UNSET, position, TYPE_UNSET, TYPE_UNSET, size,
                DIMEN_UNSET, DIMEN_UNSET, false, 0xFF000000, TYPE_UNSET, 0f);
    }
}
