package app.media.bundle;

// Stand-in for a library's request monitor (minified name): c holds the futures of the requests still in flight.
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class l_2 {
    public final List<ListenableFuture<?>> c = new ArrayList<>();
}
