package c3;

// Stand-in for the media library's media-source event listener (minified name).
public interface l0_2 {
    void F(int windowIndex, e0_2 periodId, b0_2 loadData);
}
