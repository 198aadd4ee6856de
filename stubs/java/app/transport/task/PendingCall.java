// Stands in for a grpc client-call piece (io.grpc.internal, not served) as the library piece
// app.transport.task.StreamTask reads it: the context its task runs in.
package app.transport.task;

public class PendingCall {
    public Object context;
}
