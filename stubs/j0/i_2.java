package j0;

// Stand-in for the web view plug-in's error helper (minified name): reports a failed Dart callback (code, message, details) in the log.
import android.util.Log;

public final class i_2 {
    public static void y(String code, String message, String details) {
        Log.e("WebViewClient", code + ": " + message + " " + details);
    }
}
