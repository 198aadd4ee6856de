// Stands in for grpc's ClientCallImpl listener holder (grpc-core's io.grpc.internal, where it is package-private) as the library piece
// app.transport.task.StreamTask reads it: the call, the failure recorded so far and the application's listener.
package app.transport.task;

import io.grpc.ClientCall;
import io.grpc.Status;

public class TaskOwner {
    public MultiCallback callback;
    public Status failureStatus;
    public ClientCall.Listener listener;
}
