package camera;

// Stand-in for the camera library's focus-metering control; it turns metering points into metering rectangles.
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import futures.SettableResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class FocusMeteringControl {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    /** Width and height of a metering region, as a part of the crop region's. */
    private static final float REGION_SIZE = 0.15f;

    public final CameraControl cameraControl;
    public final ScheduledExecutorService scheduler;
    /** Camera active. */
    public boolean cameraActive;
    /** Preview aspect ratio; null means the crop region's own. */
    public Rational previewAspectRatio;
    /** g: AF regions set, so focus is pending; l: the reverse. */
    public boolean focusPending;
    public boolean focusSkipped;
    /** Last AF state. */
    public int afState;
    /** Run generation. */
    public long runGeneration;
    /** Capture template (1: preview). */
    public int template = 1;
    /** Auto-cancel (i) and timeout (j) tasks. */
    public ScheduledFuture<?> autoCancelFuture;
    public ScheduledFuture<?> timeoutFuture;
    public FocusMeteringListener resultListener;
    /** Current AF, AE and AWB regions. */
    public MeteringRectangle[] afRegions = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRegions = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRegions = EMPTY_RECTANGLES;
    /** The pending run's completer. */
    public SettableResult pendingCompleter;

    public FocusMeteringControl(CameraControl cameraControl, ScheduledExecutorService scheduler) {
        this.cameraControl = cameraControl;
        this.scheduler = scheduler;
    }

    /**
     * Up to max rectangles in crop, one for each point (PointF, 0..1 across a preview of aspect ratio) inside the
     * preview; mode (1 AF, 2 AE, 4 AWB) does not change the conversion.
     */
    public List<MeteringRectangle> toMeteringRectangles(List<?> points, int max, Rational ratio, Rect crop, int mode) {
        List<MeteringRectangle> rectangles = new ArrayList<>();
        // The preview shows the middle of the crop region: all its width when wider, else all its height.
        double wider = ratio.doubleValue() * crop.height() / crop.width();
        for (Object item : points) {
            PointF point = (PointF) item;
            if (rectangles.size() >= max) {
                break;
            }
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            double x = wider < 1 ? (point.x - 0.5) * wider + 0.5 : point.x;
            double y = wider > 1 ? (point.y - 0.5) / wider + 0.5 : point.y;
            int centerX = crop.left + (int) (x * crop.width());
            int centerY = crop.top + (int) (y * crop.height());
            int halfWidth = (int) (REGION_SIZE * crop.width()) / 2;
            int halfHeight = (int) (REGION_SIZE * crop.height()) / 2;
            Rect region = new Rect(Math.max(centerX - halfWidth, crop.left), Math.max(centerY - halfHeight, crop.top),
                    Math.min(centerX + halfWidth, crop.right), Math.min(centerY + halfHeight, crop.bottom));
            if (region.width() > 0 && region.height() > 0) {
                rectangles.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
            }
        }
        return rectangles;
    }
}
