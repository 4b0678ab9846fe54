package emoji;

// Stand-in for the emoji library's background default-config loader: it loads with its context.
import android.content.Context;

public class DefaultConfigLoader {
    public final Context context;

    public DefaultConfigLoader(Context context) {
        this.context = context;
    }
}
