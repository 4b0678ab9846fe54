package camera;

// Stand-in for the camera library's capture callback attached to the AF trigger request; no camera reports to it here.
public class CaptureCallback {
}
