package ta;

// Stand-in for the media library's media-source event dispatcher (minified name): the window index and period id of its events.
public class x_2 {
    public final int a;
    public final u_2 b;

    public x_2(int a, u_2 b) {
        this.a = a;
        this.b = b;
    }
}
