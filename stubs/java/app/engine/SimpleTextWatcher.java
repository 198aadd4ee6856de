// Stands in for CameraView's CameraEngine under the name the shrunk build gave it, as far as the library piece
// app.state.StateTransitionTask reads it: the engine's worker (CameraView keeps the engine's handler private).
package app.engine;

import com.otaliastudios.cameraview.internal.WorkerHandler;

public final class SimpleTextWatcher {
    public final WorkerHandler worker = WorkerHandler.get("CameraViewEngine");
}
