package w;

// Stand-in for the camera library's zoom implementation (minified name): f() gives the sensor's current crop region.
import android.graphics.Rect;

public class x1_2 {
    private final Rect cropRegion;

    public x1_2(Rect cropRegion) {
        this.cropRegion = cropRegion;
    }

    public Rect f() {
        return cropRegion;
    }
}
