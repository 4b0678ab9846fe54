/*
 * A single shared instance with progress 0; the private constructor keeps INSTANCE the only one.
 */
package state;

/** The status before anything started. */
public final class InitialStatus extends Status {
    public static final InitialStatus INSTANCE = new InitialStatus();

    private InitialStatus() {
        super(0);
    }
}
