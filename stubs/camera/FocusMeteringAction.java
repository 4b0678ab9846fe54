package camera;

// Stand-in for the camera library's focus-metering action: auto-cancel delay in ms (none when not above 0) and the AF, AE and AWB metering points.
import java.util.List;

public class FocusMeteringAction {
    public final long autoCancelMillis;
    /** Points are PointF, 0..1 across the preview. */
    public final List<?> afPoints;
    public final List<?> aePoints;
    public final List<?> awbPoints;

    public FocusMeteringAction(long autoCancelMillis, List<?> afPoints, List<?> aePoints, List<?> awbPoints) {
        this.autoCancelMillis = autoCancelMillis;
        this.afPoints = afPoints;
        this.aePoints = aePoints;
        this.awbPoints = awbPoints;
    }
}
