/*
 * Holds a result and a boolean so a background job can post its reply; run calls success with the
 * boolean, boxed.
 */
package printer;

import results.Result;

/** Delivers a boolean reply; posted to the main thread. */
public class BooleanResultTask implements Runnable {
    private final Result result;
    private final boolean value;

    public BooleanResultTask(Result result, boolean value, int kind) {
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
