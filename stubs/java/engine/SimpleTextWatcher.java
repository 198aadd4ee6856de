// Stands in for CameraView's CameraEngine under the name the shrunk build gave it (library pieces
// app.dispatch.DispatchTask opcode 11, app.util.ActionHandler kind 22, app.state.StateTransitionTask): report() logs a
// job's failure; worker is the engine's worker thread. CameraView keeps CameraEngine's error handler (handleException)
// and its handler private, so its own class can't serve here.
package engine;

import android.util.Log;

import com.otaliastudios.cameraview.internal.WorkerHandler;

public class SimpleTextWatcher {
    public final WorkerHandler worker = WorkerHandler.get("CameraViewEngine");

    /**
     * Only logs, and ignores engine and the flag; CameraView's engine hands camera errors to its
     * callback and rethrows others.
     */
    public static void report(SimpleTextWatcher engine, Throwable error, boolean fromExceptionHandler) {
        Log.e("CameraEngine", "job failed", error);
    }
}
