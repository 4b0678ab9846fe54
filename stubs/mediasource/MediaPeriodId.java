package mediasource;

// Stand-in for the media library's media-period id: the uid of the period it names.
public class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
