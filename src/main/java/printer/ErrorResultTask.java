/*
 * Carries a caught exception to the main thread; run reports code ERROR with the exception's
 * message, possibly null, and no details.
 */
package printer;

import results.Result;

/** Delivers an exception as an ERROR reply, the code every plug-in path uses; posted to the main thread. */
public class ErrorResultTask implements Runnable {
    private final Result result;
    private final Exception error;

    public ErrorResultTask(Result result, Exception error, int kind) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        result.error("ERROR", error.getMessage(), null);
    }
}
