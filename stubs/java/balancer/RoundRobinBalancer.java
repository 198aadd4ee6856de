// Stands in for grpc's RoundRobinLoadBalancer (not served) under a shrunk name (app.work.ActivityHolder variant 20): its
// subchannels by address group, its helper, each subchannel's state and the balancing-state update.
package balancer;

import java.util.HashMap;
import java.util.Map;

import rpc.ChannelState;
import rpc.ChannelStateInfo;
import rpc.SubchannelHandle;

public class RoundRobinBalancer {
    public final HashMap subchannels = new HashMap();
    public Helper helper;
    public ChannelState currentState = ChannelState.IDLE;
    private static final Map<SubchannelHandle, StateRef> STATES = new HashMap<>();

    public interface Helper {
        void refreshNameResolution();
    }

    public static synchronized StateRef getStateRef(SubchannelHandle subchannel) {
        StateRef ref = STATES.get(subchannel);
        if (ref == null) {
            ref = new StateRef(new ChannelStateInfo(ChannelState.IDLE));
            STATES.put(subchannel, ref);
        }
        return ref;
    }

    /** READY when any subchannel is ready, else CONNECTING when any connects, else TRANSIENT_FAILURE. */
    public void updateBalancingState() {
        ChannelState state = ChannelState.TRANSIENT_FAILURE;
        for (Object subchannel : subchannels.values()) {
            ChannelState each = ((ChannelStateInfo) getStateRef((SubchannelHandle) subchannel).value).state;
            if (each == ChannelState.READY) {
                state = ChannelState.READY;
                break;
            }
            if (each == ChannelState.CONNECTING || each == ChannelState.IDLE) {
                state = ChannelState.CONNECTING;
            }
        }
        currentState = state;
    }
}
