package android.support.v4.media.session;

import common.BinaryMessenger;
import common.StreamHandler;

/** Stand-in for the Flutter embedding's EventChannel (minified name): registers a stream handler under its name. */
public class t_2 {
    public final BinaryMessenger messenger;
    public final String name;

    public t_2(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void g0(StreamHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
