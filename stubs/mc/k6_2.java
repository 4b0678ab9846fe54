package mc;

// Stand-in for the emoji library's metadata-load callback (minified name): a reports a failed load.
public abstract class k6_2 {
    public abstract void a(Throwable throwable);
}
