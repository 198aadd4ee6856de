// Stands in for a cancellable grpc task (not served) under a shrunk name (app.work.ActivityHolder variant 20).
package rpc;

public class CancellableTask {
    public volatile boolean cancelled;
}
