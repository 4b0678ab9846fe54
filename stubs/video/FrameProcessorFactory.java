package video;

// Stand-in for the player library's video frame processor factory.
public interface FrameProcessorFactory {
}
