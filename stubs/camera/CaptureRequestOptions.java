package camera;

// Stand-in for the camera library's capture-request options, handed as they are to the control that applies them.
public class CaptureRequestOptions {
}
