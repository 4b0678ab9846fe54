package w;

// Stand-in for the camera library's camera2 camera control (minified name); no camera here, so submitted capture configs are kept.
import android.hardware.camera2.CameraCharacteristics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class m_2 {
    public final Zoom i;
    public final Characteristics e = new Characteristics();
    public final Listeners b = new Listeners();
    public final List<Object> submitted = new ArrayList<>();
    private long sessionUpdateId;

    public m_2(x1_2 zoom) {
        i = new Zoom(zoom);
    }

    /** Pushes the session config and returns its update id. */
    public long x() {
        return ++sessionUpdateId;
    }

    public void w(List<?> captureConfigs) {
        submitted.addAll(captureConfigs);
    }

    public void l(w0_2 listener) {
        b.b.add(listener);
    }

    /** The AF mode to use: mode when supported, else continuous picture (4), auto (1) or off (0). */
    public int q(int mode) {
        return supported((int[]) e.a(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), mode, 4, 1);
    }

    /** The AE mode to use: mode when supported, else on (1) or off (0). */
    public static int p(Characteristics characteristics, int mode) {
        return supported((int[]) characteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), mode, 1);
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
        public final x1_2 f;

        Zoom(x1_2 f) {
            this.f = f;
        }
    }

    /** The camera's characteristics; a key it lacks reads as null. */
    public static class Characteristics {
        public final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

        public Object a(CameraCharacteristics.Key<?> key) {
            return values.get(key);
        }
    }

    public static class Listeners {
        public final HashSet<w0_2> b = new HashSet<>();
    }
}
