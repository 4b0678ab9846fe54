/*
 * Drives camera focus and metering, preview surfaces, control steps and session callbacks through
 * TaskDispatcher, and checks each one's visible effects. Most tests build a FocusMeteringControl
 * over a 4000×3000 crop region and a shared single-thread scheduler, then run its scheduled
 * futures by hand instead of waiting for them. Results come back through SettableResult
 * completers, which are checked for their value or for the message of their failure.
 */
package system;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.hardware.camera2.*;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;
import android.view.Surface;
import app.media.bundle.MultiAdapter;
import app.media.bundle.TaskDispatcher;
import camera.SurfaceRequest;
import futures.SettableResult;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import camera.FocusMeteringAction;
import camera.FocusMeteringControl;
import camera.Camera2Options;
import camera.CameraControl;
import camera.CaptureConfigBuilder;
import camera.CaptureOptionsControl;
import camera.CaptureRequestOptions;
import camera.InteropCameraControl;
import camera.SessionCallbackWrapper;
import camera.ZoomImpl;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Handed to every FocusMeteringControl. The tests run its timeout and auto-cancel futures
     * themselves, so shutting it down after each test only drops what is still queued.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final PointF center = new PointF(0.5f, 0.5f);
    /**
     * The action has AF points at the centre and (0.1, 0.1), an AE point at the centre only, AWB
     * points at (2, 0) and the centre, and a 60-second auto-cancel. The extra and off-frame points
     * show which points get dropped.
     */
    private final FocusMeteringAction action = new FocusMeteringAction(60_000, List.of(center, new PointF(0.1f, 0.1f)), List.of(center), List.of(new PointF(2, 0), center));

    @After
    public void stop() {
        scheduler.shutdownNow();
    }

    /**
     * The crop region sets the pixel size of each rectangle. The camera allows one AF region and
     * two AWB regions, and the test sets no AE limit, under which AE gets no regions. cameraActive
     * must be true, or every start is refused.
     */
    private FocusMeteringControl focusControl() {
        CameraControl camera = new CameraControl(new ZoomImpl(new Rect(0, 0, 4000, 3000)));
        camera.characteristics.values.put(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        camera.characteristics.values.put(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 2);
        FocusMeteringControl control = new FocusMeteringControl(camera, scheduler);
        control.cameraActive = true;
        return control;
    }

    /**
     * Runs the dispatch on the calling thread and returns the completer it settles, so the
     * completer's state can be checked straight away.
     */
    private SettableResult start(FocusMeteringControl control, FocusMeteringAction action) {
        SettableResult completer = new SettableResult();
        new TaskDispatcher(control, completer, action, 18).run();
        return completer;
    }

    /**
     * Returns the message of the exception a future failed with. The test fails if get() does not
     * throw ExecutionException.
     */
    private static String failure(Future<?> future) {
        return assertThrows(ExecutionException.class, future::get).getCause().getMessage();
    }

    @Test
    public void previewSurfaceIsGivenAndReleased() {
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480));
        new MultiAdapter(0).configureSurface(request);
        assertTrue(request.surface.isValid());
        assertNotNull(shadowOf(request.surface).getSurfaceTexture());
        // Reporting a result for the request releases the surface, so it is no longer valid.
        request.onResult.accept(null);
        assertFalse(request.surface.isValid());
    }

    @Test
    public void focusAndMeteringStartsARun() throws Exception {
        FocusMeteringControl control = focusControl();
        SettableResult completer = start(control, action);
        // The centre point on 4000×3000 gives a 600×450 box, which is 15% of each side, at
        // 2000−300 = 1700 and 1500−225 = 1275, with weight 1000. The AF limit of 1 drops the (0.1,
        // 0.1) point, and the (2, 0) AWB point gives no rectangle.
        MeteringRectangle[] centerOnly = {new MeteringRectangle(1700, 1275, 600, 450, 1000)};
        assertArrayEquals(centerOnly, control.afRegions);
        assertEquals(0, control.aeRegions.length);
        assertArrayEquals(centerOnly, control.awbRegions);
        CaptureConfigBuilder.Config trigger = (CaptureConfigBuilder.Config) control.cameraControl.submitted.get(0);
        // The first submitted capture config carries CONTROL_AF_TRIGGER 1, the start trigger.
        assertEquals(1, trigger.options().get(0).options.values.get(Camera2Options.optionKey(CaptureRequest.CONTROL_AF_TRIGGER)));
        // More than 50 s of delay left shows the auto-cancel was scheduled from the action's 60
        // 000 ms duration.
        assertTrue(control.autoCancelFuture.getDelay(TimeUnit.MILLISECONDS) > 50_000);
        assertFalse(completer.isDone());
        ((Runnable) control.timeoutFuture).run();
        assertEquals(false, completer.get());
        ((Runnable) control.autoCancelFuture).run();
        assertEquals(0, control.afRegions.length);
    }

    @Test
    public void focusAndMeteringRefusals() {
        FocusMeteringControl control = focusControl();
        // No point survives, because AF and AWB lists are empty and AE has no allowed regions, so
        // the run fails at once.
        SettableResult none = start(control, new FocusMeteringAction(0, List.of(), List.of(center), List.of()));
        assertEquals("None of the specified AF/AE/AWB MeteringPoints is supported on this camera.", failure(none));
        SettableResult first = start(control, action);
        // A second start while one is pending fails the first one's completer.
        SettableResult second = start(control, action);
        assertEquals("Cancelled by another startFocusAndMetering()", failure(first));
        control.cameraActive = false;
        assertEquals("Camera is not active.", failure(start(control, action)));
        // The refused start did not replace the pending completer of the second run.
        assertSame(second, control.pendingCompleter);
    }

    @Test
    public void controlStepsRunByFlagAndSettleTheCompleter() throws Exception {
        List<Object> log = new ArrayList<>();
        InteropCameraControl control = new InteropCameraControl(log::add);
        control.cameraActive = true;
        Runnable active = () -> log.add("active"), inactive = () -> log.add("inactive");
        new TaskDispatcher(control, active, inactive, 9).run();
        new TaskDispatcher(new CaptureOptionsControl(log::add), active, inactive, 15).run();
        CaptureRequestOptions request = new CaptureRequestOptions();
        SettableResult applied = new SettableResult(), refused = new SettableResult();
        new TaskDispatcher(control, request, applied).run();
        // The log shows the interop control ran the active step and the options control ran the
        // inactive one. Applying the request passed it to the consumer and completed the future
        // with null.
        assertEquals(List.of("active", "inactive", request), log);
        assertNull(applied.get());
        // An exception thrown by the consumer becomes the completer's failure and is not rethrown
        // to the caller.
        new TaskDispatcher(new CaptureOptionsControl(r -> { throw new IllegalStateException("closed"); }), request, refused).run();
        assertEquals("closed", failure(refused));
    }

    @Test
    public void captureSessionCallbackGetsSurfacePrepared() {
        List<Surface> prepared = new ArrayList<>();
        CameraCaptureSession.StateCallback callback = new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession session) {}

            public void onConfigureFailed(CameraCaptureSession session) {}

            public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
                prepared.add(surface);
            }
        };
        Surface surface = new Surface(new SurfaceTexture(0));
        // The wrapper forwards onSurfacePrepared to the wrapped callback with the same surface.
        new TaskDispatcher(new SessionCallbackWrapper(callback), null, surface, 19).run();
        assertEquals(List.of(surface), prepared);
        surface.release();
    }
}
