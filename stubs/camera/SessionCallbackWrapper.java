package camera;

// Stand-in for the camera library's session state-callback wrapper: it forwards to the framework callback.
import android.hardware.camera2.CameraCaptureSession;

public class SessionCallbackWrapper {
    public final CameraCaptureSession.StateCallback callback;

    public SessionCallbackWrapper(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
