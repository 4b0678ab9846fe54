package v;

// Stand-in for the camera library's camera2 request options (minified name; kind 7 wraps an options bundle); U names a request key's option.
import android.hardware.camera2.CaptureRequest;

import j0.p1_2;

public class a_2 {
    public final int kind;
    public final p1_2 options;

    public a_2(int kind, p1_2 options) {
        this.kind = kind;
        this.options = options;
    }

    public static String U(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
