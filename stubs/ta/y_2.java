package ta;

// Stand-in for the media library's media-source event listener (minified name).
import c3.b0_2;

public interface y_2 {
    void I(int windowIndex, u_2 periodId, b0_2 loadData);
}
