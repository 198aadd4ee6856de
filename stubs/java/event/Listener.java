// Stands in for WorkManager's ExecutionListener under a shrunk name (library piece app.dispatch.DispatchTask opcode 5).
// WorkManager's own interface takes its WorkGenerationalId, not the app's app.work.WorkGenerationalId, so it can't serve here.
package event;

import app.work.WorkGenerationalId;

public interface Listener {
    void onFinished(WorkGenerationalId id, boolean needsReschedule);
}
