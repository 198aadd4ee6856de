// Stands in for grpc's ClientCallImpl listener holder (io.grpc.internal, not served) as the library piece
// app.transport.task.StreamTask reads it: the call, the failure recorded so far and the application's listener.
package app.transport.task;

import app.rpc.CallStatus;
import app.rpc.Headers;

public class TaskOwner {
    public MultiCallback callback;
    public CallStatus failureStatus;
    public Listener listener;

    public interface Listener {
        void onHeaders(Headers headers);

        void onMessage(Object message);
    }
}
