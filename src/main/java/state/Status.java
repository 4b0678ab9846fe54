/*
 * Holds an immutable progress number, set once by each subclass constructor.
 */
package state;

/**
 * A status that only moves forward: progress decides whether a newer status replaces a progress
 * status.
 */
public abstract class Status {
    public final int progress;

    protected Status(int progress) {
        this.progress = progress;
    }
}
