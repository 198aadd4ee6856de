// Stands in for WorkManager's broadcast-receiver trackers under a shrunk name (app.work.RechargeSummaryRequest variant 3):
// kind 0 battery charging, 1 battery not low, 2 storage not low.
package trackers;

import android.content.Context;

import app.work.ActivityContextHolder;

public class BroadcastTracker extends ConstraintTracker {
    public final int kind;

    public BroadcastTracker(Context appContext, ActivityContextHolder taskExecutor, int kind) {
        super(appContext, taskExecutor);
        this.kind = kind;
    }
}
