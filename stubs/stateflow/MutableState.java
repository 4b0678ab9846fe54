package stateflow;

// Stand-in for Kotlin coroutines' MutableStateFlow: an atomic value where NullValues.NULL stands for null.

import flowsupport.NullValues;
import java.util.concurrent.atomic.AtomicReference;

public final class MutableState {
    private final AtomicReference<Object> value;

    public MutableState(Object initial) {
        value = new AtomicReference<>(initial == null ? NullValues.NULL : initial);
    }

    public Object getValue() {
        Object current = value.get();
        return current == NullValues.NULL ? null : current;
    }

    public boolean compareAndSet(Object expect, Object update) {
        return value.compareAndSet(expect == null ? NullValues.NULL : expect, update == null ? NullValues.NULL : update);
    }
}
