package x1;

// Stand-in for the emoji library's loader callback wrapper (minified name): hands the outcome on, then shuts the load executor down.
import java.util.concurrent.ThreadPoolExecutor;

import mc.k6_2;

public class k extends k6_2 {
    private final k6_2 callback;
    private final ThreadPoolExecutor executor;

    public k(k6_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void a(Throwable throwable) {
        try {
            callback.a(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
