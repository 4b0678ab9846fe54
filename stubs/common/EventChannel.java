package common;

/** Stand-in for the Flutter embedding's EventChannel: registers a stream handler under its name. */
public class EventChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        // Registers the handler itself; Flutter registers a wrapper that decodes listen and cancel
        // messages.
        messenger.setMessageHandler(name, handler);
    }
}
