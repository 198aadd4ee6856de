// Stands in for CameraView's CameraOrchestrator under a shrunk name (library pieces app.dispatch.DispatchTask opcode 11,
// app.util.ActionHandler kind 22, and app.state.StateMachine, whose base it is): its logger, its owner (the callback),
// its lock and the end of a job, which leaves the queue; schedule(delay, name, job, dispatchExceptions) runs the job and
// gives the task it returns (a job that returns no task gives a finished one). CameraView keeps these members protected
// or private, and its own orchestrator takes a Callback that ActionHandler isn't, so it can't serve here.
package state;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.otaliastudios.cameraview.CameraLogger;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;

public class TaskRunner {
    public static final CameraLogger logger = CameraLogger.create("CameraOrchestrator");
    public m6.a_2 owner;
    public final Object lock = new Object();
    public final ArrayDeque<PendingTask> jobs = new ArrayDeque<>();
    public boolean jobRunning;

    public TaskRunner(m6.a_2 owner) {
        this.owner = owner;
    }

    public static void finishTask(TaskRunner runner, PendingTask task) {
        runner.jobs.remove(task);
        runner.jobRunning = false;
    }

    /**
     * Runs the job at once on the calling thread, ignoring delay and dispatchExceptions and
     * queuing nothing; CameraView posts it after the delay.
     */
    public final Task schedule(int delay, String name, Callable job, boolean dispatchExceptions) {
        logger.v(name.toUpperCase(), "- Scheduling.");
        try {
            Object result = job.call();
            return result instanceof Task ? (Task) result : Tasks.forResult(result);
        } catch (Exception e) {
            logger.e(name.toUpperCase(), "- Finished with ERROR.", e);
            return Tasks.forException(e);
        }
    }
}
