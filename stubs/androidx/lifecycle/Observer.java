package androidx.lifecycle;

// Stand-in for androidx.lifecycle's Observer (served only as an AAR): one observer of a LiveData.
public interface Observer<T> {
}
