package r2;

// Stand-in for the media library's analytics state (minified name): the period-queue tracker e and the player h.
import c1.k;

import w.f1_2;

public class d_2 {
    public final f1_2 e = new f1_2();
    public final k h;

    public d_2(k h) {
        this.h = h;
    }
}
