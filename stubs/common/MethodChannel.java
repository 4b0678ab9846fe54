package common;

/** Stand-in for the Flutter embedding's MethodChannel: registers a call handler under its name. */
public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Registers the handler itself; Flutter registers a wrapper that decodes the call.
        messenger.setMessageHandler(name, handler);
    }
}
