package loader;

// Stand-in for the media library's Loader.Loadable: one unit of loading work.

import java.io.IOException;

public interface Loadable {
    void load() throws IOException;
}
