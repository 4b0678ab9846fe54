package c3;

// Stand-in for the media library's load-event data (minified name); events hand it to the listener as it is.
public class b0_2 {
}
