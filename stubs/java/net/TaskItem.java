// Stands in for a runnable queued in grpc's SynchronizationContext (not served) under a shrunk name (library
// piece app.dispatch.DispatchTask opcode 13).
package net;

public interface TaskItem extends Runnable {
}
