// Stands in for CameraView's CameraOrchestrator.Job under a shrunk name (library piece app.dispatch.DispatchTask opcode 11,
// app.util.ActionHandler kind 22).
// CameraView keeps Job a protected nested class, so its own class can't serve here.
package state;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public class PendingTask {
    public String name;
    public Callable action;
    public boolean reportErrors;
    public final TaskCompletionSource completion = new TaskCompletionSource();
}
