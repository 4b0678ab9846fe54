package camera;

// Stand-in for the camera library's operation-cancelled exception.
public class OperationCancelledException extends Exception {
    public OperationCancelledException(String message) {
        super(message);
    }
}
