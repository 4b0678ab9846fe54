package c3;

// Stand-in for the media library's media-source event dispatcher (minified name): the window index and period id of its events.
public class k0_2 {
    public final int a;
    public final e0_2 b;

    public k0_2(int a, e0_2 b) {
        this.a = a;
        this.b = b;
    }
}
