package manifest;

// Stand-in for the media library's DASH RangedUri: the location of a segment, used here as a type only.
public class SegmentUri {
}
