package camera;

// Stand-in for a camera-library object handed with a map entry to its entry handler; only passed on.
public class EntryOwner {
}
