package viewimpl;

// Stand-in for the Flutter embedding's FlutterView: a View whose own setPointerIcon serves the cursor handler.

import android.content.Context;
import android.view.View;
import views.PointerIconTarget;

public class RenderView extends View implements PointerIconTarget {
    public RenderView(Context context) {
        super(context);
    }
}
