package jf;

// Stand-in for the Flutter embedding's BasicMessageChannel (minified name): sends each message, encoded by its codec, on its channel.
import common.BinaryMessenger;

public class d_2 {
    private final BinaryMessenger messenger;
    private final String name;
    private final n_2 codec;

    public d_2(BinaryMessenger messenger, String name, n_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** The host messenger has no reply path, so reply is never called back. */
    public void a(Object message, Object reply) {
        messenger.send(name, codec.encodeMessage(message));
    }
}
