package camera;

// Stand-in for the camera library's interop camera control: whether the camera is active, and the applier of request options.

public class InteropCameraControl {
    public boolean cameraActive;
    public final Applier applier;

    public InteropCameraControl(Applier applier) {
        this.applier = applier;
    }

    /** Applies request options to the capture session; throws when they can't be applied. */
    public interface Applier {
        void apply(CaptureRequestOptions request);
    }
}
