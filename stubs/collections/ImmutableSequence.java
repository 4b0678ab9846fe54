package collections;

// Stand-in for the collection library's immutable list: a read-only list view.
import java.util.AbstractList;

public abstract class ImmutableSequence<E> extends AbstractList<E> {
}
