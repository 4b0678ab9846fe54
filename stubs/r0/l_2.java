package r0;

// Stand-in for a camera-library object (minified name) handed with a map entry to its e7.d_2 handler; only passed on.
public class l_2 {
}
