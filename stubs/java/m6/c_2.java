// Stands in for CameraView's CameraOrchestrator under its shrunk name (app.util.ActionHandler kind 22): its logger, callback,
// lock and job queue; a() takes a finished job off the queue. CameraView keeps these protected or private.
package m6;

import com.otaliastudios.cameraview.CameraLogger;

import java.util.ArrayDeque;

public class c_2 {
    public static final CameraLogger e = CameraLogger.create("CameraOrchestrator");
    public a_2 a;
    public final Object d = new Object();
    public final ArrayDeque<b_2> jobs = new ArrayDeque<>();

    public static void a(c_2 orchestrator, b_2 job) {
        orchestrator.jobs.remove(job);
    }
}
