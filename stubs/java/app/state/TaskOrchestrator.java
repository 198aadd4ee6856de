// Stands in for CameraView's CameraOrchestrator (com.otaliastudios.cameraview.engine.orchestrator), the base of the
// library piece app.state.StateMachine: schedule(delay, name, job, dispatchExceptions) runs the job and gives the
// task it returns (a job that returns no task gives a finished one).
// CameraView's own orchestrator takes a Callback that ActionHandler isn't and schedules without a delay argument, so it
// can't serve here.
package app.state;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.util.ActionHandler;
import com.otaliastudios.cameraview.CameraLogger;

import java.util.concurrent.Callable;

public class TaskOrchestrator {
    public static final CameraLogger LOG = CameraLogger.create("CameraOrchestrator");
    public final Object callback;

    public TaskOrchestrator(ActionHandler callback) {
        this.callback = callback;
    }

    public final Task schedule(int delay, String name, Callable job, boolean dispatchExceptions) {
        LOG.v(name.toUpperCase(), "- Scheduling.");
        try {
            Object result = job.call();
            return result instanceof Task ? (Task) result : Tasks.forResult(result);
        } catch (Exception e) {
            LOG.e(name.toUpperCase(), "- Finished with ERROR.", e);
            return Tasks.forException(e);
        }
    }
}
