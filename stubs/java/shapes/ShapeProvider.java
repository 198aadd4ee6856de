// Stands in for shapeofview's ClipPathManager.ClipPathCreator under a shrunk name, as app.callbacks.CallbackDispatcher
// implements it (shapeofview's CircleView).
package shapes;

import android.graphics.Path;

public interface ShapeProvider {
    Path createCirclePath(int width, int height);
}
