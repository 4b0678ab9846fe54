package fc;

// Stand-in for the emoji library's background default-config loader (minified name): b is its context.
import android.content.Context;

public class b_2 {
    public final Context b;

    public b_2(Context b) {
        this.b = b;
    }
}
