// Stands in for grpc's SynchronizationContext (not served) under a shrunk name (library piece app.dispatch.DispatchTask
// opcode 13): it runs each queued item in turn.
package net;

public class TaskExecutor {
    public void execute(TaskItem item) {
        synchronized (this) {
            item.run();
        }
    }
}
