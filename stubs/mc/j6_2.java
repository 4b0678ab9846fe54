package mc;

// Stand-in for the emoji library's default-config factory (minified name): a config for the system emoji font provider, or null without one.
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import x1.n_2;
import x1.o_2;

public final class j6_2 {
    public static o_2 a(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new o_2(new n_2(provider.authority));
            }
        }
        return null;
    }
}
