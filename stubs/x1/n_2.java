package x1;

// Stand-in for the emoji library's font-request metadata loader (minified name); no font can be fetched here, so a load fails on executor g.
import java.util.concurrent.Executor;

public class n_2 {
    public final Object e = new Object();
    public Executor g;
    private final String authority;

    public n_2(String authority) {
        this.authority = authority;
    }

    public void a(k callback) {
        Executor executor;
        synchronized (e) {
            executor = g;
        }
        executor.execute(() -> callback.a(new IllegalStateException("No emoji font could be fetched from " + authority)));
    }
}
