// Stands in for grpc's ManagedChannelImpl load-balancer helper (not served) under a shrunk name (library piece
// app.dispatch.DispatchTask opcode 16): the channel it belongs to, with its current helper, picker, logger and state listener.
package channel;

import io.buffer.Picker;
import net.LogLevel;
import net.State;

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

    public interface ChannelLogger {
        void log(LogLevel level, String message, Object... args);
    }

    public interface StateListener {
        void update(State state);
    }
}
