package mediasource;

// Stand-in for the media library's media-source event listener.
import events.LoadData;

public interface MediaEventListener {
    void onLoadData(int windowIndex, MediaPeriodId periodId, LoadData loadData);
}
