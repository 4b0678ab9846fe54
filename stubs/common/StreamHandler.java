package common;

/** Stand-in for the Flutter embedding's EventChannel.StreamHandler: the host calls it when Dart listens or cancels. */
public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
}
