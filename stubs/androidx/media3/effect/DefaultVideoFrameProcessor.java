package androidx.media3.effect;

// Stand-in for the player library's default video frame processor, for its factory's builder.
import video.FrameProcessorFactory;

public final class DefaultVideoFrameProcessor {
    public static final class Factory implements FrameProcessorFactory {
        public static final class Builder {
            public Factory build() {
                return new Factory();
            }
        }
    }
}
