package camera;

// Stand-in for the camera library's zoom implementation: it gives the sensor's current crop region.
import android.graphics.Rect;

public class ZoomImpl {
    private final Rect cropRegion;

    public ZoomImpl(Rect cropRegion) {
        this.cropRegion = cropRegion;
    }

    public Rect getCropRegion() {
        return cropRegion;
    }
}
