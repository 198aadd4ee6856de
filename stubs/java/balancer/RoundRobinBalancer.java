// Stands in for grpc's RoundRobinLoadBalancer under a shrunk name (app.work.ActivityHolder variant 20): its subchannels by
// address group, its helper, each subchannel's state and the balancing-state update. grpc keeps that class and these
// members package-private or private, so its own class can't serve here.
package balancer;

import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.LoadBalancer;

import java.util.HashMap;
import java.util.Map;

public class RoundRobinBalancer {
    public final HashMap subchannels = new HashMap();
    public Helper helper;
    public ConnectivityState currentState = ConnectivityState.IDLE;
    private static final Map<LoadBalancer.Subchannel, StateRef> STATES = new HashMap<>();

    public interface Helper {
        void refreshNameResolution();
    }

    /**
     * An unseen subchannel gets a new IDLE ref, and the refs live in one static map that every
     * balancer shares.
     */
    public static synchronized StateRef getStateRef(LoadBalancer.Subchannel subchannel) {
        StateRef ref = STATES.get(subchannel);
        if (ref == null) {
            ref = new StateRef(ConnectivityStateInfo.forNonError(ConnectivityState.IDLE));
            STATES.put(subchannel, ref);
        }
        return ref;
    }

    /** READY when any subchannel is ready, else CONNECTING when any connects, else TRANSIENT_FAILURE. */
    public void updateBalancingState() {
        // Only currentState changes here; grpc's balancer also builds a picker and passes the
        // state and picker to its helper.
        ConnectivityState state = ConnectivityState.TRANSIENT_FAILURE;
        for (Object subchannel : subchannels.values()) {
            ConnectivityState each = ((ConnectivityStateInfo) getStateRef((LoadBalancer.Subchannel) subchannel).value).getState();
            if (each == ConnectivityState.READY) {
                state = ConnectivityState.READY;
                break;
            }
            if (each == ConnectivityState.CONNECTING || each == ConnectivityState.IDLE) {
                state = ConnectivityState.CONNECTING;
            }
        }
        currentState = state;
    }
}
