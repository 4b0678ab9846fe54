package webview;

// Stand-in for the web view plug-in's Pigeon registrar: the host messenger, the instance manager and the message codec.
import common.BinaryMessenger;
import common.MessageCodec;

public class ApiRegistrar {
    public final BinaryMessenger messenger;
    public final InstanceManager instanceManager;
    private final MessageCodec codec;

    public ApiRegistrar(BinaryMessenger messenger, InstanceManager instanceManager, MessageCodec codec) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
        this.codec = codec;
    }

    public MessageCodec getCodec() {
        return codec;
    }
}
