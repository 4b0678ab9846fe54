package p9;

// Stand-in for the media library's timeline period holder (minified name): scratch space the queue tracker is handed.
public class a2_2 {
}
