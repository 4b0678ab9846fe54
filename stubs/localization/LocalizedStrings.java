package localization;

// Stand-in for the Flutter embedding's LocalizationPlugin: the app context and its locale parser.

import android.content.Context;
import java.util.Locale;

public final class LocalizedStrings {
    public final Context context;

    public LocalizedStrings(Context context) {
        this.context = context;
    }

    // Takes "en-US" or "en_US".
    public static Locale parseLocale(String tag) {
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }
}
