// Stands in for a grpc channel holder under a shrunk name (library piece app.dispatch.DispatchTask opcode 15):
// its request manager closes a call with a status.
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package channel;

import net.Request;
import io.grpc.Status;

public class ChannelHolder {
    public RequestManager requestManager;

    public interface RequestManager {
        void C(Request request, Status status);
    }
}
