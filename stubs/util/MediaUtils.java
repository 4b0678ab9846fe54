package util;

// Stand-in for the media library's Util: null-safe equality and xs:dateTime parsing.

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.ParserException;

public final class MediaUtils {
    private static final Pattern DATE_TIME = Pattern.compile("(\\d{4}-\\d\\d-\\d\\d)[Tt](\\d\\d:\\d\\d:\\d\\d)(?:[.,](\\d+))?(?:[Zz]|([+-])(\\d?\\d):?(\\d\\d))?");

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    // Epoch milliseconds; a time without a zone counts as UTC.
    public static long parseDateTime(String value) throws ParserException {
        Matcher m = DATE_TIME.matcher(value);
        if (!m.matches()) {
            throw new ParserException("Invalid date/time format: " + value);
        }
        // Out-of-range fields such as month 13 throw DateTimeParseException here, while the
        // library's lenient calendar rolls them over.
        long ms = LocalDateTime.parse(m.group(1) + "T" + m.group(2)).toEpochSecond(ZoneOffset.UTC) * 1000;
        if (m.group(3) != null) {
            ms += Long.parseLong((m.group(3) + "00").substring(0, 3));
        }
        if (m.group(4) != null) {
            long offsetMs = (Integer.parseInt(m.group(5)) * 60 + Integer.parseInt(m.group(6))) * 60000L;
            ms += m.group(4).equals("-") ? offsetMs : -offsetMs;
        }
        return ms;
    }
}
