package printing;

// Stand-in for the printer SDK's logger.

import android.util.Log;

public class SdkLog {
    public static void log(String message) {
        Log.d("PrinterSdk", message);
    }
}
