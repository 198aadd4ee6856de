// Stands in for a grpc transport holder under a shrunk name (library piece app.dispatch.DispatchTask opcode 14):
// its connector starts a call.
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package channel;

import net.Request;

public class Transport {
    public Connector connector;

    public interface Connector {
        void start(io.grpc.ClientCall.Listener listener, Request request);
    }
}
