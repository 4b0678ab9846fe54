package events;

// Stand-in for the media library's load-event data; events hand it to the listener as it is.
public class LoadData {
}
