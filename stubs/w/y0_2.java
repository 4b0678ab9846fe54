package w;

// Stand-in for the camera library's capture callback (minified name) attached to the AF trigger request; no camera reports to it here.
public class y0_2 {
}
