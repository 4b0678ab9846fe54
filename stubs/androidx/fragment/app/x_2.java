package androidx.fragment.app;

/** Stand-in for a library runtime exception (minified name): an unmatched branch, or a failure with a message and a code. */
public class x_2 extends RuntimeException {
    public final int code;

    public x_2() {
        this(null, 0);
    }

    public x_2(String message, int code) {
        super(message);
        this.code = code;
    }
}
