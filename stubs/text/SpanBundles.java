package text;

// Stand-in for the player library's span bundler.
import android.os.Bundle;
import android.text.Spanned;

public final class SpanBundles {
    public static final String FIELD_START = "0";
    public static final String FIELD_END = "1";
    public static final String FIELD_FLAGS = "2";
    public static final String FIELD_TYPE = "3";
    public static final String FIELD_PARAMS = "4";

    /** The span's range and flags in text, its type id, and params when given. */
    public static Bundle bundleSpan(Spanned text, Object span, int typeId, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_START, text.getSpanStart(span));
        bundle.putInt(FIELD_END, text.getSpanEnd(span));
        bundle.putInt(FIELD_FLAGS, text.getSpanFlags(span));
        bundle.putInt(FIELD_TYPE, typeId);
        if (params != null) {
            bundle.putBundle(FIELD_PARAMS, params);
        }
        return bundle;
    }
}
