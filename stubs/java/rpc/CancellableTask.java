// Stands in for the runnable of grpc's SynchronizationContext.ScheduledHandle under a shrunk name (app.work.ActivityHolder variant 20); grpc keeps it private.
package rpc;

public class CancellableTask {
    public volatile boolean cancelled;
}
