package webvtt;

// Stand-in for the media library's WebVTT cue parser: cue settings and plain cue text.

import android.text.Layout;
import cue.CueInfoBuilder;
import java.util.List;
import util.Diagnostics;

public final class WebvttCueParser {

    // Reads align, line, position and size; anchors after a comma are not kept, and a bad setting is skipped.
    public static void parseSettings(String settings, CueInfoBuilder builder) {
        for (String setting : settings.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            String value = setting.substring(colon + 1).split(",")[0];
            try {
                switch (setting.substring(0, Math.max(colon, 0))) {
                    case "align":
                        builder.textAlignment = value.equals("start") || value.equals("left") ? Layout.Alignment.ALIGN_NORMAL
                                : value.equals("end") || value.equals("right") ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
                        break;
                    case "line":
                        // A percentage is a fraction of the viewport (type 0), otherwise a line number (type 1).
                        builder.line = value.endsWith("%") ? percentage(value) : Integer.parseInt(value);
                        builder.lineType = value.endsWith("%") ? 0 : 1;
                        break;
                    case "position":
                        builder.position = percentage(value);
                        break;
                    case "size":
                        builder.size = percentage(value);
                        break;
                    // vertical is ignored, unlike the library, which reads rl or lr into the cue.
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                Diagnostics.warn("WebvttCueParser", "Skipping bad cue setting: " + setting);
            }
        }
    }

    // Markup tags are dropped and the four entities decoded; the id and styles are not used.
    public static CharSequence parseText(String id, String markup, List styles) {
        // Tags such as b, i, u and ruby become no spans here, unlike the library.
        return markup.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    private static float percentage(String value) {
        if (!value.endsWith("%")) {
            throw new NumberFormatException(value);
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
    }
}
