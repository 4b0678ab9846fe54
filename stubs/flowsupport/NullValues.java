package flowsupport;

// Stand-in for Kotlin coroutines' NullSurrogate: the marker stored in place of null.

import flowsymbols.Symbol;

public final class NullValues {
    public static final Symbol NULL = new Symbol();
}
