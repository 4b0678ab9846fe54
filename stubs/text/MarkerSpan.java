package text;

// Stand-in for the player library's parameterless marker span (horizontal text in vertical context).
public final class MarkerSpan {
}
