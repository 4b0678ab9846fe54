package cue;

// Stand-in for the media library's WebVTT cue-info builder; it collects a cue's settings and text as cue values.

import cues.CueBuilder;

public final class CueInfoBuilder extends CueBuilder {
    public CueBuilder toCueBuilder() {
        // Returns itself as set; the media library's WebVTT builder derives alignment-based
        // defaults into a new Cue.Builder.
        return this;
    }
}
