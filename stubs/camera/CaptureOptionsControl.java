package camera;

// Stand-in for the camera library's second camera control: whether the camera is active, and the applier of request options.

public class CaptureOptionsControl {
    public boolean cameraActive;
    public final InteropCameraControl.Applier applier;

    public CaptureOptionsControl(InteropCameraControl.Applier applier) {
        this.applier = applier;
    }
}
