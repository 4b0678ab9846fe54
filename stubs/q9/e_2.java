package q9;

// Stand-in for the media library's analytics state (minified name): the period-queue tracker e and the player h.
import p9.p1_2;

import x6.b_2;

public class e_2 {
    public final b_2 e = new b_2();
    public final p1_2 h;

    public e_2(p1_2 h) {
        this.h = h;
    }
}
