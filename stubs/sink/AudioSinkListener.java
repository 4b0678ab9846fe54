package sink;

// Stand-in for the media library's AudioSink.Listener; only the sink error is used.
public interface AudioSinkListener {
    void onAudioSinkError(Exception error);
}
