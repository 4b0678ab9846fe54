package rf;

// Stand-in for the web view plug-in's native WebViewClient (minified name): a is the Pigeon API it reports through.
public class h1_2 {
    public final n_2 a;

    public h1_2(n_2 a) {
        this.a = a;
    }
}
