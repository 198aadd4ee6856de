// Stands in for WorkManager's ConstraintTracker under a shrunk name (app.work.RechargeSummaryRequest variant 3, WorkManager's
// Trackers): a tracker over the application context.
package trackers;

import android.content.Context;

import app.work.ActivityContextHolder;

public abstract class ConstraintTracker {
    public final Context appContext;
    public final ActivityContextHolder taskExecutor;

    public ConstraintTracker(Context appContext, ActivityContextHolder taskExecutor) {
        this.appContext = appContext;
        this.taskExecutor = taskExecutor;
    }
}
