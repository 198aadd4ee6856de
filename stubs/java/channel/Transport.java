// Stands in for a grpc transport holder (not served) under a shrunk name (library piece app.dispatch.DispatchTask opcode 14):
// its connector starts a call.
package channel;

import net.Request;

public class Transport {
    public Connector connector;

    public interface Connector {
        void start(io.grpc.ClientCall.Listener listener, Request request);
    }
}
