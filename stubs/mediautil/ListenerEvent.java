package mediautil;

// Stand-in for the player library's listener-set event: one event for one listener.
public interface ListenerEvent<T> {
    void invoke(T listener);
}
