package u9;

// Stand-in for the media library's DRM event dispatcher (minified name): the window index and period id of its events.
import c3.e0_2;

public class m_2 {
    public final int a;
    public final e0_2 b;

    public m_2(int a, e0_2 b) {
        this.a = a;
        this.b = b;
    }
}
