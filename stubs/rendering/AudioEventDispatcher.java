package rendering;

// Stand-in for the media library's AudioRendererEventListener.EventDispatcher: a listener and the handler it is called on.

import android.os.Handler;
import sink.AudioSinkListener;

public final class AudioEventDispatcher {
    // Null when there is no listener.
    public final Handler handler;
    public final AudioSinkListener listener;

    public AudioEventDispatcher(Handler handler, AudioSinkListener listener) {
        // Stored as given, unlike the media library, which keeps a null handler when there is no
        // listener and otherwise requires one.
        this.handler = handler;
        this.listener = listener;
    }
}
