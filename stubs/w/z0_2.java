package w;

// Stand-in for the camera library's focus-metering control (minified name); b turns metering points into metering rectangles.
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import futures.SettableResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class z0_2 {
    public static final MeteringRectangle[] t = new MeteringRectangle[0];
    /** Width and height of a metering region, as a part of the crop region's. */
    private static final float REGION_SIZE = 0.15f;

    public final m_2 a;
    public final ScheduledExecutorService c;
    /** Camera active. */
    public boolean d;
    /** Preview aspect ratio; null means the crop region's own. */
    public Rational e;
    /** g: AF regions set, so focus is pending; l: the reverse. */
    public boolean g;
    public boolean l;
    /** Last AF state. */
    public int h;
    /** Run generation. */
    public long k;
    /** Capture template (1: preview). */
    public int m = 1;
    /** Auto-cancel (i) and timeout (j) tasks. */
    public ScheduledFuture<?> i;
    public ScheduledFuture<?> j;
    public w0_2 n;
    /** Current AF, AE and AWB regions. */
    public MeteringRectangle[] o = t;
    public MeteringRectangle[] p = t;
    public MeteringRectangle[] q = t;
    /** The pending run's completer. */
    public SettableResult r;

    public z0_2(m_2 a, ScheduledExecutorService c) {
        this.a = a;
        this.c = c;
    }

    /**
     * Up to max rectangles in crop, one for each point (PointF, 0..1 across a preview of aspect ratio) inside the
     * preview; mode (1 AF, 2 AE, 4 AWB) does not change the conversion.
     */
    public List<MeteringRectangle> b(List<?> points, int max, Rational ratio, Rect crop, int mode) {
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
