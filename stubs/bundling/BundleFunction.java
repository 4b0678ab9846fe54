package bundling;

// Stand-in for the player library's bundle conversion function: a Guava Function between an object and its Bundle.
import com.google.common.base.Function;

public interface BundleFunction<F, T> extends Function<F, T> {
}
