package j0;

// Stand-in for the camera library's camera-info entry (minified name): its id (c) and its state LiveData (g).
import androidx.lifecycle.LiveData;

public interface d0_2 {
    String c();

    LiveData<?> g();
}
