package c3;

// Stand-in for the media library's media-period id (minified name): the uid of the period it names.
public class e0_2 {
    public final Object periodUid;

    public e0_2(Object periodUid) {
        this.periodUid = periodUid;
    }
}
