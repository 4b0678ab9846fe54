package displays;

// Stand-in for the media library's display-helper listener: receives the default display.

import android.view.Display;
import java.util.function.Consumer;

public interface DisplayReceiver extends Consumer<Display> {
}
