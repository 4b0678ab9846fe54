/*
 * A progress of Integer.MAX_VALUE, the largest int, so no progress value exceeds it.
 */
package state;

/** The end: it outranks every progress value, so it replaces any progress status and then stays. */
public final class FinalStatus extends Status {
    public FinalStatus() {
        super(Integer.MAX_VALUE);
    }
}
