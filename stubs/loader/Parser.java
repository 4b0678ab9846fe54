package loader;

// Stand-in for the media library's ParsingLoadable.Parser: turns loaded bytes into a result.

import java.io.IOException;
import java.io.InputStream;

public interface Parser {
    Object parse(InputStream in) throws IOException;
}
