package subtitle;

// Stand-in for the player library's subtitle cue under its older bundle name; cues.Cue holds it.
import android.graphics.Bitmap;
import android.text.Layout;

import app.media.bundle.MultiAdapter;

import player.BundleCreator;
import player.Bundleable;

import text.TextCue;

public final class SubtitleCue extends TextCue implements Bundleable {
    public static final BundleCreator<SubtitleCue> CREATOR = new MultiAdapter(5);

    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int sizeType, float size,
            float textSize, float bitmapHeight, boolean windowColorSet, int textColor, int windowColor,
            float shearDegrees) {
        super(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor,
                sizeType, size, textSize, bitmapHeight, windowColorSet, textColor, windowColor, shearDegrees);
    }
}
