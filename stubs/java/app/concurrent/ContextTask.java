// Stands in for grpc's ContextRunnable (grpc-core's io.grpc.internal, where it is package-private), the base of the library piece
// app.transport.task.StreamTask: run() runs readStreams() (runInContext) for the context it was given.
package app.concurrent;

public abstract class ContextTask implements Runnable {
    public final Object context;
    public final int kind;

    public ContextTask(Object context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public abstract void readStreams();

    @Override
    public void run() {
        // Unlike grpc, never attaches the context around the call.
        readStreams();
    }
}
