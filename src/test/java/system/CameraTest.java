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
import d0.e0_2;
import futures.SettableResult;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import w.z0_2;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final PointF center = new PointF(0.5f, 0.5f);
    private final e0_2 action = new e0_2(60_000, List.of(center, new PointF(0.1f, 0.1f)), List.of(center), List.of(new PointF(2, 0), center));

    @After
    public void stop() {
        scheduler.shutdownNow();
    }

    private z0_2 focusControl() {
        w.m_2 camera = new w.m_2(new w.x1_2(new Rect(0, 0, 4000, 3000)));
        camera.e.values.put(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        camera.e.values.put(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 2);
        z0_2 control = new z0_2(camera, scheduler);
        control.d = true;
        return control;
    }

    private SettableResult start(z0_2 control, e0_2 action) {
        SettableResult completer = new SettableResult();
        new TaskDispatcher(control, completer, action, 18).run();
        return completer;
    }

    private static String failure(Future<?> future) {
        return assertThrows(ExecutionException.class, future::get).getCause().getMessage();
    }

    @Test
    public void previewSurfaceIsGivenAndReleased() {
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480));
        new MultiAdapter(0).configureSurface(request);
        assertTrue(request.surface.isValid());
        assertNotNull(shadowOf(request.surface).getSurfaceTexture());
        request.onResult.accept(null);
        assertFalse(request.surface.isValid());
    }

    @Test
    public void focusAndMeteringStartsARun() throws Exception {
        z0_2 control = focusControl();
        SettableResult completer = start(control, action);
        MeteringRectangle[] centerOnly = {new MeteringRectangle(1700, 1275, 600, 450, 1000)};
        assertArrayEquals(centerOnly, control.o);
        assertEquals(0, control.p.length);
        assertArrayEquals(centerOnly, control.q);
        d0.q1_2.Config trigger = (d0.q1_2.Config) control.a.submitted.get(0);
        assertEquals(1, trigger.options().get(0).options.values.get(v.a_2.U(CaptureRequest.CONTROL_AF_TRIGGER)));
        assertTrue(control.i.getDelay(TimeUnit.MILLISECONDS) > 50_000);
        assertFalse(completer.isDone());
        ((Runnable) control.j).run();
        assertEquals(false, completer.get());
        ((Runnable) control.i).run();
        assertEquals(0, control.o.length);
    }

    @Test
    public void focusAndMeteringRefusals() {
        z0_2 control = focusControl();
        SettableResult none = start(control, new e0_2(0, List.of(), List.of(center), List.of()));
        assertEquals("None of the specified AF/AE/AWB MeteringPoints is supported on this camera.", failure(none));
        SettableResult first = start(control, action);
        SettableResult second = start(control, action);
        assertEquals("Cancelled by another startFocusAndMetering()", failure(first));
        control.d = false;
        assertEquals("Camera is not active.", failure(start(control, action)));
        assertSame(second, control.r);
    }

    @Test
    public void controlStepsRunByFlagAndSettleTheCompleter() throws Exception {
        List<Object> log = new ArrayList<>();
        r0.d_2 control = new r0.d_2(log::add);
        control.k = true;
        Runnable active = () -> log.add("active"), inactive = () -> log.add("inactive");
        new TaskDispatcher(control, active, inactive, 9).run();
        new TaskDispatcher(new s0.e_2(log::add), active, inactive, 15).run();
        d0.c0_2 request = new d0.c0_2();
        SettableResult applied = new SettableResult(), refused = new SettableResult();
        new TaskDispatcher(control, request, applied).run();
        assertEquals(List.of("active", "inactive", request), log);
        assertNull(applied.get());
        new TaskDispatcher(new s0.e_2(r -> { throw new IllegalStateException("closed"); }), request, refused).run();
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
        new TaskDispatcher(new x.e_2(callback), null, surface, 19).run();
        assertEquals(List.of(surface), prepared);
        surface.release();
    }
}
