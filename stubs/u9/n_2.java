package u9;

// Stand-in for the media library's DRM session event listener (minified name): D reports a session manager error.
import c3.e0_2;

public interface n_2 {
    void D(int windowIndex, e0_2 periodId, Exception error);
}
