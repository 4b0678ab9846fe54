package concurrency;

// Stand-in for the camera library's direct executor: each task runs at once on the calling thread.
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class DirectExecutor {
    public static Executor instance() {
        return MoreExecutors.directExecutor();
    }
}
