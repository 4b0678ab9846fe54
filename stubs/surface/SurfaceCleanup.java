package surface;

// Stand-in for the camera library's surface result listener: it releases the surface and its texture together.
import android.graphics.SurfaceTexture;
import android.view.Surface;

import callback.ItemConsumer;

public final class SurfaceCleanup implements ItemConsumer<Object> {
    private final Surface surface;
    private final SurfaceTexture texture;

    public SurfaceCleanup(Surface surface, int kind, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        texture.release();
    }
}
