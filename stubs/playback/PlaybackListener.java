package playback;

// Stand-in for the media library's video frame-release display helper and a player event.

import displays.DisplayReceiver;

public interface PlaybackListener {
    void bindDisplay(DisplayReceiver receiver);

    void onReset();

    void onRendererChanged(int rendererIndex);
}
