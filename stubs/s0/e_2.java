package s0;

// Stand-in for the camera library's second camera control (minified name): g tells whether the camera is active, b applies request options.
import r0.d_2;

public class e_2 {
    public boolean g;
    public final d_2.Applier b;

    public e_2(d_2.Applier b) {
        this.b = b;
    }
}
