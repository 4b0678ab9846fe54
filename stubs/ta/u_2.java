package ta;

// Stand-in for the media library's media-period id (minified name): the uid of the period it names.
public class u_2 {
    public final Object periodUid;

    public u_2(Object periodUid) {
        this.periodUid = periodUid;
    }
}
