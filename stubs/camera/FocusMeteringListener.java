package camera;

// Stand-in for the camera library's focus-metering capture-result listener: its run, AF auto mode and awaited session update id.
public class FocusMeteringListener {
    public final FocusMeteringControl control;
    public final boolean afAutoMode;
    public final long sessionUpdateId;

    public FocusMeteringListener(FocusMeteringControl control, boolean afAutoMode, long sessionUpdateId) {
        this.control = control;
        this.afAutoMode = afAutoMode;
        this.sessionUpdateId = sessionUpdateId;
    }
}
