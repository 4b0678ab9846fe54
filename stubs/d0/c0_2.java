package d0;

// Stand-in for the camera library's capture-request options (minified name), handed as they are to the control that applies them.
public class c0_2 {
}
