package x;

// Stand-in for the camera library's session state-callback wrapper (minified name): a is the framework callback it forwards to.
import android.hardware.camera2.CameraCaptureSession;

public class e_2 {
    public final CameraCaptureSession.StateCallback a;

    public e_2(CameraCaptureSession.StateCallback a) {
        this.a = a;
    }
}
