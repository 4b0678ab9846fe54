package bundling;

// Stand-in for the player library's bundle conversion function: a Mapper between an object and its Bundle.
import common.Mapper;

public interface BundleFunction<F, T> extends Mapper<F, T> {
}
