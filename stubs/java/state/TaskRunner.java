// Stands in for CameraView's CameraOrchestrator under a shrunk name (library piece app.dispatch.DispatchTask opcode 11,
// app.util.ActionHandler kind 22): its logger, its owner, its lock and the end of a job, which leaves the queue. CameraView
// keeps these protected or private.
package state;

import com.otaliastudios.cameraview.CameraLogger;

import java.util.ArrayDeque;

public class TaskRunner {
    public static final CameraLogger logger = CameraLogger.create("CameraOrchestrator");
    public m6.a_2 owner;
    public final Object lock = new Object();
    public final ArrayDeque<PendingTask> jobs = new ArrayDeque<>();
    public boolean jobRunning;

    public static void finishTask(TaskRunner runner, PendingTask task) {
        runner.jobs.remove(task);
        runner.jobRunning = false;
    }
}
