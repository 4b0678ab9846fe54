package collections;

// Stand-in for the collection library's array-backed immutable list.
public final class ArrayImmutableList<E> extends ImmutableSequence<E> {
    public static final ArrayImmutableList<Object> EMPTY = new ArrayImmutableList<>(new Object[0]);

    public final int size;
    private final Object[] items;

    public ArrayImmutableList(Object[] items) {
        this.items = items;
        this.size = items.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
