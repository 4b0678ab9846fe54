package events;

// Stand-in for the media library's MediaSourceEventListener.EventDispatcher: keeps each reported load event in order.

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoadEventDispatcher {
    // Each event: its name, the LoadEventInfo, the data type, then for errors the error and whether it was final.
    public final List<Object[]> events = new ArrayList<>();

    /**
     * The track type, format, selection and media times are dropped; the library's dispatcher
     * passes them on to listeners.
     */
    public void loadStarted(LoadEventInfo info, int dataType, int trackType, Object format, int selectionReason, Object selectionData, long startUs, long endUs) {
        events.add(new Object[]{"loadStarted", info, dataType});
    }

    public void loadCompleted(LoadEventInfo info, int dataType, int trackType, Object format, int selectionReason, Object selectionData, long startUs, long endUs) {
        events.add(new Object[]{"loadCompleted", info, dataType});
    }

    public void loadCanceled(LoadEventInfo info, int dataType) {
        events.add(new Object[]{"loadCanceled", info, dataType});
    }

    public void loadError(LoadEventInfo info, int dataType, IOException error, boolean wasCanceled) {
        events.add(new Object[]{"loadError", info, dataType, error, wasCanceled});
    }
}
