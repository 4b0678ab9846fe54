package camera;

// Stand-in for the camera library's preview surface provider.
public interface SurfaceProvider {
    void configureSurface(SurfaceRequest request);
}
