package d0;

// Stand-in for the camera library's focus-metering action (minified name): auto-cancel delay in ms (none when not above 0) and the AF, AE and AWB metering points.
import java.util.List;

public class e0_2 {
    public final long a;
    /** Points are PointF, 0..1 across the preview. */
    public final List<?> b;
    public final List<?> c;
    public final List<?> d;

    public e0_2(long a, List<?> b, List<?> c, List<?> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
