package common;

// Stand-in for a library's value supplier, as Guava's Supplier.
import com.google.common.base.Supplier;

public interface ValueSupplier<T> extends Supplier<T> {
}
