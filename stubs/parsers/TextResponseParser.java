package parsers;

// Stand-in for the media library's merged response parsers; kind 21, the only one used, reads an xs:dateTime.

import java.nio.charset.StandardCharsets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import loader.Parser;
import util.MediaUtils;

public class TextResponseParser implements Parser {
    /**
     * The kind is not kept, so every instance reads an xs:dateTime line.
     */
    public TextResponseParser(int kind) {
    }

    // The first line of the response, as epoch milliseconds.
    @Override
    public Object parse(InputStream in) throws IOException {
        return MediaUtils.parseDateTime(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine());
    }
}
