package manifest;

// Stand-in for the media library's DashManifest: the parsed manifest values the DASH source reads.

import android.net.Uri;
import descriptors.Descriptor;
import java.util.List;

public class DashManifest {
    public final boolean dynamic;
    public final long publishTimeMs;
    public final Uri location;
    public final Descriptor utcTiming;
    public final List<Period> periods;

    public DashManifest(boolean dynamic, long publishTimeMs, Uri location, Descriptor utcTiming, List<Period> periods) {
        this.dynamic = dynamic;
        this.publishTimeMs = publishTimeMs;
        this.location = location;
        this.utcTiming = utcTiming;
        this.periods = periods;
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }

    // A period of the manifest, by its start time.
    public static final class Period {
        public final long startMs;

        public Period(long startMs) {
            this.startMs = startMs;
        }
    }
}
