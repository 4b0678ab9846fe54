package views;

// Stand-in for the Flutter embedding's MouseCursorViewDelegate: a view that shows a pointer icon.

import android.view.PointerIcon;

public interface PointerIconTarget {
    void setPointerIcon(PointerIcon icon);
}
