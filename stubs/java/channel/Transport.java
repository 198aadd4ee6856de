// Stands in for a grpc transport holder (not served) under a shrunk name (library piece app.dispatch.DispatchTask opcode 14):
// its connector starts a call.
package channel;

import net.Request;

public class Transport {
    public Connector connector;

    public interface Connector {
        void start(com.bumptech.glide.e_2 listener, Request request);
    }
}
