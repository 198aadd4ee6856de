// Stands in for CameraView's CameraOrchestrator under its shrunk name (app.util.ActionHandler kind 22): its logger, callback,
// lock and job queue; a() takes a finished job off the queue.
package m6;

import java.util.ArrayDeque;

import logging.AppLogger;

public class c_2 {
    public static final Logger e = new Logger();
    public a_2 a;
    public final Object d = new Object();
    public final ArrayDeque<b_2> jobs = new ArrayDeque<>();

    public static void a(c_2 orchestrator, b_2 job) {
        orchestrator.jobs.remove(job);
    }

    public static final class Logger {
        private final AppLogger logger = new AppLogger("CameraOrchestrator");

        public String a(int level, Object... parts) {
            return logger.log(level, parts);
        }
    }
}
