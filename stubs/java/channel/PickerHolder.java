// Stands in for grpc's ManagedChannelImpl load-balancer helper under a shrunk name (library piece
// app.dispatch.DispatchTask opcode 16): the channel it belongs to, with its current helper, picker, logger and state listener.
package channel;

import io.buffer.Picker;
import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;

public class PickerHolder {
    public Owner owner;

    public static class Owner {
        public PickerHolder current;
        public Picker picker;
        public PickerWrapper pickerWrapper;
        public ChannelLogger channelLogger;
        public StateListener stateListener;
    }

    public interface PickerWrapper {
        void applyPicker(Picker picker);
    }

    public interface StateListener {
        void update(ConnectivityState state);
    }
}
