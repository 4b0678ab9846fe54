package futures;

import com.google.common.util.concurrent.AbstractFuture;

/** Stand-in for the futures library's completer: a ListenableFuture that a callback completes. */
public class SettableResult extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
