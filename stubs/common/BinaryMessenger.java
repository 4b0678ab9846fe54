package common;

/** Stand-in for the Flutter embedding's BinaryMessenger: the host's pipe that channels register their handlers on. */
public interface BinaryMessenger {
    /** handler is a MethodCallHandler or a StreamHandler; null removes the channel's handler. */
    void setMessageHandler(String channel, Object handler);

    /** Sends one encoded message to the Dart side of the channel. */
    void send(String channel, Object message);
}
