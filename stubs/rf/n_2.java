package rf;

// Stand-in for the web view plug-in's Pigeon WebViewClient API (minified name): a is its registrar.
import j0.j_2;

public class n_2 {
    public final j_2 a;

    public n_2(j_2 a) {
        this.a = a;
    }
}
