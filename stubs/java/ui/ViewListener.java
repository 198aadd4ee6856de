// Stands in for CameraView's CameraListener under a shrunk name (library piece app.dispatch.DispatchTask opcode 8).
// CameraView keeps its listener list package-private and has no public reader, so listenersOf() gives an empty list:
// the role only calls getClass() on each listener.
package ui;

import com.otaliastudios.cameraview.CameraView;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ViewListener {
    static CopyOnWriteArrayList<ViewListener> listenersOf(CameraView cameraView) {
        return new CopyOnWriteArrayList<>();
    }
}
