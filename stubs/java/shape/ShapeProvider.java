// Stands in for shapeofview's ClipPathManager.ClipPathCreator under a shrunk name, as app.callbacks.MultiCallback implements it
// (shapeofview's RoundRectView), with a dismiss callback R8 filed beside it.
package shape;

import android.graphics.Path;

public interface ShapeProvider {
    Path createOutlinePath(int width, int height);

    void onDismissed();
}
