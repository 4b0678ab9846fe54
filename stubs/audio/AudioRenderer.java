package audio;

// Stand-in for the media library's MediaCodecAudioRenderer: the event dispatcher its sink errors go to.

import rendering.AudioEventDispatcher;

public class AudioRenderer {
    public final AudioEventDispatcher eventDispatcher;

    public AudioRenderer(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
