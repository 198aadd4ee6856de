// Stands in for CameraView's CameraEngine error path under the name the shrunk build gave it (library pieces
// app.dispatch.DispatchTask opcode 11, app.util.ActionHandler kind 22): report() logs a job's failure.
// CameraView keeps CameraEngine's error handler (handleException) private, so its own class can't serve here.
package engine;

import android.util.Log;

public class SimpleTextWatcher {
    public static void report(SimpleTextWatcher engine, Throwable error, boolean fromExceptionHandler) {
        Log.e("CameraEngine", "job failed", error);
    }
}
