package w;

// Stand-in for the camera library's focus-metering timer task (minified name): kind 0 the focus timeout, kind 1 the auto-cancel.
import d0.n_2;

import futures.SettableResult;

public class x0_2 implements Runnable {
    private final z0_2 control;
    private final long generation;
    private final int kind;

    public x0_2(z0_2 control, long generation, int kind) {
        this.control = control;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A later run has its own tasks; this one must not touch it.
        if (control.k != generation) {
            return;
        }
        SettableResult pending = control.r;
        control.r = null;
        if (kind == 1) {
            control.o = control.p = control.q = z0_2.t;
        }
        if (pending != null) {
            // A timeout completes with focus not achieved; an auto-cancel cancels the run.
            if (kind == 0) {
                pending.set(false);
            } else {
                pending.setException(new n_2("Cancelled by cancelFocusAndMetering()"));
            }
        }
    }
}
