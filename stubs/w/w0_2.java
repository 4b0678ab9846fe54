package w;

// Stand-in for the camera library's focus-metering capture-result listener (minified name): its run, AF auto mode and awaited session update id.
public class w0_2 {
    public final z0_2 control;
    public final boolean afAutoMode;
    public final long sessionUpdateId;

    public w0_2(z0_2 control, boolean afAutoMode, long sessionUpdateId) {
        this.control = control;
        this.afAutoMode = afAutoMode;
        this.sessionUpdateId = sessionUpdateId;
    }
}
