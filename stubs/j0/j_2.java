package j0;

// Stand-in for the web view plug-in's Pigeon registrar (minified name): host messenger c, instance manager d, message codec e().
import common.BinaryMessenger;

import jf.n_2;

import rf.c_2;

public class j_2 {
    public final BinaryMessenger c;
    public final c_2 d;
    private final n_2 codec;

    public j_2(BinaryMessenger c, c_2 d, n_2 codec) {
        this.c = c;
        this.d = d;
        this.codec = codec;
    }

    public n_2 e() {
        return codec;
    }
}
