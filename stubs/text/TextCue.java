package text;

// Stand-in for the player library's subtitle cue under the name kinds 12 and 13 use; cues.Cue holds it.
import android.graphics.Bitmap;
import android.text.Layout;

import cues.Cue;

public class TextCue extends Cue {
    public TextCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int sizeType, float size,
            float textSize, float bitmapHeight, boolean windowColorSet, int textColor, int windowColor,
            float shearDegrees) {
        super(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor,
                sizeType, size, textSize, bitmapHeight, windowColorSet, textColor, windowColor, shearDegrees);
    }
}
