// Stands in for grpc-core's ManagedChannelImpl load-balancer helper (package-private there) under a shrunk name (library piece
// app.dispatch.DispatchTask opcode 16): the channel it belongs to, with its current helper, picker, logger and state listener.
package channel;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;

public class PickerHolder {
    public Owner owner;

    public static class Owner {
        public PickerHolder current;
        public LoadBalancer.SubchannelPicker picker;
        public PickerWrapper pickerWrapper;
        public ChannelLogger channelLogger;
        public StateListener stateListener;
    }

    public interface PickerWrapper {
        void applyPicker(LoadBalancer.SubchannelPicker picker);
    }

    public interface StateListener {
        void update(ConnectivityState state);
    }
}
