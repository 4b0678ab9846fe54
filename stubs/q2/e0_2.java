package q2;

// Stand-in for the media library's analytics collector (minified name): c holds its period queue.
import r2.d_2;

public class e0_2 {
    public final d_2 c;

    public e0_2(d_2 c) {
        this.c = c;
    }
}
