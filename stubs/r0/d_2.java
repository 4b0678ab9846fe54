package r0;

// Stand-in for the camera library's interop camera control (minified name): k tells whether the camera is active, b applies request options.
import d0.c0_2;

public class d_2 {
    public boolean k;
    public final Applier b;

    public d_2(Applier b) {
        this.b = b;
    }

    /** Applies request options to the capture session; throws when they can't be applied. */
    public interface Applier {
        void e(c0_2 request);
    }
}
