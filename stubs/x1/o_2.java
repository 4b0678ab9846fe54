package x1;

// Stand-in for the emoji library's font-request config (minified name): a is its metadata loader.
public class o_2 {
    public final n_2 a;

    public o_2(n_2 a) {
        this.a = a;
    }
}
