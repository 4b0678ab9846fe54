package callbacks;

// Stand-in for a future callback: a value or a failure.
public interface CompletionListener {
    void onSuccess(Object result);

    void onError(Throwable error);
}
