// Stands in for CameraView's orchestrator completion step under a shrunk name (library piece app.dispatch.DispatchTask
// opcode 11): it hands the finished task to the completion listener.
package engine;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompletionRunnable implements Runnable {
    public final OnCompleteListener listener;
    public final Task task;
    public final int kind;

    public CompletionRunnable(OnCompleteListener listener, Task task, int kind) {
        this.listener = listener;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onComplete(task);
    }
}
