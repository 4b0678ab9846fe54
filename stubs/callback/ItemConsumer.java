package callback;

// Stand-in for a library's one-argument callback.
import java.util.function.Consumer;

public interface ItemConsumer<T> extends Consumer<T> {
}
