package emoji;

// Stand-in for the emoji library's default-config factory: a config for the system emoji font provider, or null without one.
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

public final class DefaultConfigFactory {
    public static FontRequestConfig create(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Only the authority is handed on, while the library's factory also reads the provider
            // package's signing certificates into its font request.
            if (provider != null && provider.applicationInfo != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontRequestConfig(new FontMetadataLoader(provider.authority));
            }
        }
        return null;
    }
}
