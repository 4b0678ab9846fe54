package sdk;

// Stand-in for the printer SDK's holder of the application context.

import android.content.Context;

public class AppContext {
    public static Context context;
}
