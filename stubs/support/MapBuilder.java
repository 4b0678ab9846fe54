package support;

// Stand-in for the collection library's immutable map builder.
import com.google.common.collect.ImmutableMap;

public final class MapBuilder<K, V> {
    private final ImmutableMap.Builder<K, V> builder;

    /** The second value is the caller's tag; it does not change the map. */
    public MapBuilder(int expectedSize, int tag) {
        builder = ImmutableMap.builderWithExpectedSize(expectedSize);
    }

    public MapBuilder<K, V> put(K key, V value) {
        builder.put(key, value);
        return this;
    }

    public ImmutableMap<K, V> build() {
        return builder.buildOrThrow();
    }
}
