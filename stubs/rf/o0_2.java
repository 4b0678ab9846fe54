package rf;

// Stand-in for the web view plug-in's reply handler (minified name; kind a selects the callback) that would pass a Dart reply to b.
public class o0_2 {
    public final int a;
    public final p_2 b;

    public o0_2(int a, p_2 b) {
        this.a = a;
        this.b = b;
    }
}
