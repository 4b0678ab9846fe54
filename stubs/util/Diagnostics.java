package util;

// Stand-in for the media library's Assertions and Log helpers.

import android.util.Log;

public final class Diagnostics {
    // The message comes first, as the caller passes it.
    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
