package common;

/** Stand-in for the Flutter embedding's EventChannel.EventSink: the host receives each event. */
public interface EventSink {
    void success(Object event);

    void error(String code, String message, Object details);

    void endOfStream();
}
