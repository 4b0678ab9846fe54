package common;

// Stand-in for the Flutter embedding's BasicMessageChannel: sends each message, encoded by its codec, on its channel.

public class BasicMessageChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec codec;

    /**
     * taskQueue is dropped here; Flutter's channel runs its handler on it.
     */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** The host messenger has no reply path, so reply is never called back. */
    public void send(Object message, Object reply) {
        messenger.send(name, codec.encodeMessage(message));
    }
}
