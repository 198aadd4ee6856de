// Stands in for CameraView's MarkerLayout under a shrunk name (library piece app.dispatch.DispatchTask opcode 8): its marker
// views by type.
package markers;

import android.util.SparseArray;
import android.view.View;

public class OverlayLayout {
    public final SparseArray<View> views = new SparseArray<>();
}
