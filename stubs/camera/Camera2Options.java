package camera;

// Stand-in for the camera library's camera2 request options; kind 7 wraps an options bundle, and optionKey names a request key's option.
import android.hardware.camera2.CaptureRequest;

public class Camera2Options {
    public final int kind;
    public final OptionsBundle options;

    public Camera2Options(int kind, OptionsBundle options) {
        this.kind = kind;
        this.options = options;
    }

    public static String optionKey(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
