// Stands in for WorkManager's ExecutionListener under a shrunk name (library piece app.dispatch.DispatchTask opcode 5).
package event;

import app.work.WorkGenerationalId;

public interface Listener {
    void onFinished(WorkGenerationalId id, boolean needsReschedule);
}
