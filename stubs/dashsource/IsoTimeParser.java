package dashsource;

// Stand-in for the media library's DASH ISO-8601 time parser. The xs:dateTime pattern also takes offsets without a colon, so it reads these replies too.

import parsers.TextResponseParser;

public final class IsoTimeParser extends TextResponseParser {
    public IsoTimeParser() {
        super(21);
    }
}
