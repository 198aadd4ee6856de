// Stands in for a grpc channel holder (not served) under a shrunk name (library piece app.dispatch.DispatchTask opcode 15):
// its request manager closes a call with a status.
package channel;

import net.Request;
import io.grpc.Status;

public class ChannelHolder {
    public RequestManager requestManager;

    public interface RequestManager {
        void C(Request request, Status status);
    }
}
