package camera;

// Stand-in for the camera library's camera-info entry: its id and its state LiveData.
import androidx.lifecycle.LiveData;

public interface CameraInfo {
    String getCameraId();

    LiveData<?> getCameraState();
}
