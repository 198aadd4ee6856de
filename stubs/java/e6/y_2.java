// Stands in for CameraView's CameraEngine under its shrunk name (app.util.ActionHandler kind 22): b() reports a job's error.
// CameraView keeps CameraEngine's error handler (handleException) private, so its own class can't serve here.
package e6;

import android.util.Log;

public class y_2 {
    public static void b(y_2 engine, Throwable error, boolean fromExceptionHandler) {
        Log.e("CameraEngine", "job failed", error);
    }
}
