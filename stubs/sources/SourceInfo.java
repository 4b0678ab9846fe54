package sources;

// Stand-in for the media library's media-source factory, used here as a type only.
public class SourceInfo {
}
