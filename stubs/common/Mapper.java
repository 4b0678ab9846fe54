package common;

// Stand-in for a library's value-to-value function, as Guava's Function.
import com.google.common.base.Function;

public interface Mapper<F, T> extends Function<F, T> {
}
