package camera;

// Stand-in for the camera library's capture-config builder: template, repeating surface, options and callbacks.
import java.util.ArrayList;
import java.util.List;

public class CaptureConfigBuilder {
    public int templateType;
    public boolean useRepeatingSurface;
    private final List<Camera2Options> options = new ArrayList<>();
    private final List<CaptureCallback> callbacks = new ArrayList<>();

    public void addImplementationOptions(Camera2Options implementationOptions) {
        options.add(implementationOptions);
    }

    public void addCaptureCallback(CaptureCallback callback) {
        // A repeated callback is kept twice, unlike the camera library's builder, which skips one
        // it already holds.
        callbacks.add(callback);
    }

    public Config build() {
        return new Config(templateType, useRepeatingSurface, List.copyOf(options), List.copyOf(callbacks));
    }

    public record Config(int template, boolean repeating, List<Camera2Options> options, List<CaptureCallback> callbacks) {
    }
}
