package camera;

// Stand-in for the camera library's focus-metering timer task: kind 0 the focus timeout, kind 1 the auto-cancel.

import futures.SettableResult;

public class FocusMeteringTask implements Runnable {
    private final FocusMeteringControl control;
    private final long generation;
    private final int kind;

    public FocusMeteringTask(FocusMeteringControl control, long generation, int kind) {
        this.control = control;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A later run has its own tasks; this one must not touch it.
        if (control.runGeneration != generation) {
            return;
        }
        SettableResult pending = control.pendingCompleter;
        control.pendingCompleter = null;
        if (kind == 1) {
            control.afRegions = control.aeRegions = control.awbRegions = FocusMeteringControl.EMPTY_RECTANGLES;
        }
        if (pending != null) {
            // A timeout completes with focus not achieved; an auto-cancel cancels the run.
            if (kind == 0) {
                pending.set(false);
            } else {
                pending.setException(new OperationCancelledException("Cancelled by cancelFocusAndMetering()"));
            }
        }
    }
}
