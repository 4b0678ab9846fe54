package rf;

// Stand-in for the web view plug-in's callback for a Dart reply (minified name; kind a selects the form).
public class p_2 {
    public final int a;

    public p_2(int a) {
        this.a = a;
    }
}
