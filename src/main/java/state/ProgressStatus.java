/*
 * Carries the caller's progress unchanged; no range is checked here.
 */
package state;

/** Work under way, at a progress value. */
public final class ProgressStatus extends Status {
    public ProgressStatus(int progress) {
        super(progress);
    }
}
