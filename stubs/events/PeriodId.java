package events;

// Stand-in for the media library's media-period id: the uid of the period it names.
public class PeriodId {
    public final Object periodUid;

    public PeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
