package subtitle;

// Stand-in for the media library's SubtitleParser: turns sample bytes into timed cues.

import util.ResultConsumer;

public interface SubtitleParser {
    void parseSubtitleSamples(byte[] data, int offset, int length, OutputOptions outputOptions, ResultConsumer output);
}
