package app.media.bundle;

// Stand-in for a library's request monitor: it holds the futures of the requests still in flight.
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class RequestMonitor {
    public final List<ListenableFuture<?>> pendingRequests = new ArrayList<>();
}
