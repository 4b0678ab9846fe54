package webview;

// Stand-in for the web view plug-in's error helper: reports a failed Dart callback (code, message, details) in the log.
import android.util.Log;

public final class ErrorReporter {
    public static void report(String code, String message, String details) {
        Log.e("WebViewClient", code + ": " + message + " " + details);
    }
}
