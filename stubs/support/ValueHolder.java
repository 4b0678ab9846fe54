package support;

// Stand-in for a library's value box.
public final class ValueHolder {
    public Object value;
}
