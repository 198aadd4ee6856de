// Stands in for a grpc client-call piece (grpc-core's io.grpc.internal, package-private there) as the library piece
// app.transport.task.StreamTask reads it: the context its task runs in.
package app.transport.task;

public class PendingCall {
    public Object context;
}
