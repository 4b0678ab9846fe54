package subtitle;

// Stand-in for the media library's SubtitleParser.OutputOptions, used here as a type only.
public class OutputOptions {
}
