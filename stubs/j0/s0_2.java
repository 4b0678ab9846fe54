package j0;

// Stand-in for the camera library's option priority (minified name).
public enum s0_2 {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED
}
