// Stands in for WorkManager's NetworkStateTracker (before API 24) under a shrunk name (app.work.RechargeSummaryRequest variant 3).
package trackers;

import android.content.Context;

import app.work.ActivityContextHolder;

public class NetworkBroadcastTracker extends ConstraintTracker {
    public NetworkBroadcastTracker(Context appContext, ActivityContextHolder taskExecutor) {
        super(appContext, taskExecutor);
    }
}
