package camera;

// Stand-in for the camera library's surface request: the size the camera wants, and what it was given.
import android.util.Size;
import android.view.Surface;

import callback.ItemConsumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    /** Called on the executor when the camera is done with the surface. */
    public ItemConsumer<Object> onResult;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    /**
     * Only stores the arguments; this stub never calls onResult, which the camera library calls
     * once the camera is done with the surface.
     */
    public void provideSurface(Surface surface, Executor executor, ItemConsumer<Object> onResult) {
        this.surface = surface;
        this.executor = executor;
        this.onResult = onResult;
    }
}
