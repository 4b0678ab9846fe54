package d0;

// Stand-in for the camera library's operation-cancelled exception (minified name).
public class n_2 extends Exception {
    public n_2(String message) {
        super(message);
    }
}
