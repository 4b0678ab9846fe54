package player;

// Stand-in for the player library's load control: its allocator and buffer durations in ms.
import allocation.Allocator;

public final class BufferLoadControl {
    public final Allocator allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;

    /**
     * Values are stored unchecked; the library rejects maxBufferMs below minBufferMs, or
     * minBufferMs below either playback buffer.
     */
    public BufferLoadControl(Allocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }
}
