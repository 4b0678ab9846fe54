package cursor;

// Stand-in for the Flutter embedding's MouseCursorPlugin: the view it sets cursors on and the cached name table.

import views.CursorTable;
import views.PointerIconTarget;

public final class MouseCursorHandler {
    // Built on first use, then kept.
    public static CursorTable systemCursors;
    public final PointerIconTarget target;

    public MouseCursorHandler(PointerIconTarget target) {
        this.target = target;
    }
}
