// Stands in for CameraView's MarkerLayout under a shrunk name (library piece app.dispatch.DispatchTask opcode 8): its
// marker views by type. CameraView keeps its marker layout package-private, so of() finds it among the camera view's
// children (the public view API) and files its marker view under MarkerLayout.TYPE_AUTOFOCUS.
package markers;

import android.util.SparseArray;
import android.view.View;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.markers.MarkerLayout;

public class OverlayLayout {
    public final SparseArray<View> views = new SparseArray<>();

    public static OverlayLayout of(CameraView cameraView) {
        OverlayLayout overlay = new OverlayLayout();
        for (int i = 0; i < cameraView.getChildCount(); i++) {
            View child = cameraView.getChildAt(i);
            if (child instanceof MarkerLayout && ((MarkerLayout) child).getChildCount() > 0) {
                overlay.views.put(MarkerLayout.TYPE_AUTOFOCUS, ((MarkerLayout) child).getChildAt(0));
            }
        }
        return overlay;
    }
}
