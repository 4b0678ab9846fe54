/*
 * Progress 0, like the initial status, but a new object each time.
 */
package state;

/** Nothing running; any status may follow. */
public final class IdleStatus extends Status {
    public IdleStatus() {
        super(0);
    }
}
