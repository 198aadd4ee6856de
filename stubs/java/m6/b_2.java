// Stands in for CameraView's CameraOrchestrator.Job under its shrunk name (app.util.ActionHandler kind 22): name, completion
// source, whether errors are dispatched. CameraView keeps Job a protected nested class, so its own class can't serve here.
package m6;

import com.google.android.gms.tasks.TaskCompletionSource;

public class b_2 {
    public String a;
    public final TaskCompletionSource b = new TaskCompletionSource();
    public boolean d;
}
