// Stands in for WorkManager's NetworkStateTracker (API 24 on) under a shrunk name (app.work.RechargeSummaryRequest variant 3).
package trackers;

import android.content.Context;

import app.work.ActivityContextHolder;

public class NetworkCallbackTracker extends ConstraintTracker {
    public NetworkCallbackTracker(Context appContext, ActivityContextHolder taskExecutor) {
        super(appContext, taskExecutor);
    }
}
