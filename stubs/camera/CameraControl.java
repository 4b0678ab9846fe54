package camera;

// Stand-in for the camera library's camera2 camera control; no camera here, so submitted capture configs are kept.
import android.hardware.camera2.CameraCharacteristics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CameraControl {
    public final Zoom zoom;
    public final Characteristics characteristics = new Characteristics();
    public final Listeners resultListeners = new Listeners();
    public final List<Object> submitted = new ArrayList<>();
    private long sessionUpdateId;

    public CameraControl(ZoomImpl zoom) {
        this.zoom = new Zoom(zoom);
    }

    /** Pushes the session config and returns its update id. */
    public long updateSessionConfig() {
        // Only counts up from 1. Unlike CameraX's camera control, it sends no session config to
        // any camera.
        return ++sessionUpdateId;
    }

    public void submitCaptureRequests(List<?> captureConfigs) {
        submitted.addAll(captureConfigs);
    }

    public void addResultListener(FocusMeteringListener listener) {
        resultListeners.set.add(listener);
    }

    /** The AF mode to use: mode when supported, else continuous picture (4), auto (1) or off (0). */
    public int supportedAfMode(int mode) {
        return supported((int[]) characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), mode, 4, 1);
    }

    /** The AE mode to use: mode when supported, else on (1) or off (0). */
    public static int supportedAeMode(Characteristics characteristics, int mode) {
        return supported((int[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), mode, 1);
    }

    private static int supported(int[] modes, int... wanted) {
        if (modes != null) {
            for (int mode : wanted) {
                for (int available : modes) {
                    if (available == mode) {
                        return mode;
                    }
                }
            }
        }
        return 0;
    }

    public static class Zoom {
        public final ZoomImpl impl;

        Zoom(ZoomImpl impl) {
            this.impl = impl;
        }
    }

    /** The camera's characteristics; a key it lacks reads as null. */
    public static class Characteristics {
        public final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

        public Object get(CameraCharacteristics.Key<?> key) {
            return values.get(key);
        }
    }

    public static class Listeners {
        public final HashSet<FocusMeteringListener> set = new HashSet<>();
    }
}
