package timesync;

// Stand-in for the media library's SNTP time load: a Loadable under the name the time-sync callback uses.

import loader.Loadable;

public interface SyncLoadable extends Loadable {
}
