package events;

// Stand-in for the media library's LoadEventInfo: one load as the event listeners see it.

import datasource.DataSpec;

public final class LoadEventInfo {
    public final DataSpec dataSpec;
    public final long loadDurationMs;

    public LoadEventInfo(long loadDurationMs) {
        this.dataSpec = null;
        this.loadDurationMs = loadDurationMs;
    }

    public LoadEventInfo(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        this.loadDurationMs = 0;
    }
}
