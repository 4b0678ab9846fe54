package flowsymbols;

// Stand-in for Kotlin coroutines' internal Symbol: a marker object.
public final class Symbol {
}
