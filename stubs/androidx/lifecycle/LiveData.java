package androidx.lifecycle;

// Stand-in for androidx.lifecycle's LiveData (served only as an AAR): the observers of a value holder.
import java.util.LinkedHashSet;
import java.util.Set;

public class LiveData<T> {
    private final Set<Observer<? super T>> observers = new LinkedHashSet<>();

    /**
     * Unlike androidx LiveData, there is no main-thread check and no delivery of a value already
     * set.
     */
    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }
}
