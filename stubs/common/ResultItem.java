package common;

// Stand-in for the camera library's Quirk: a marker for one listed item.
public interface ResultItem {
}
