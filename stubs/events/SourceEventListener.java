package events;

// Stand-in for the media library's media-source event listener.
public interface SourceEventListener {
    void onLoadData(int windowIndex, PeriodId periodId, LoadData loadData);
}
