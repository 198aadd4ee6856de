// Stands in for grpc's SubchannelStateListener (not served) under a shrunk name (app.work.ActivityHolder variant 20).
package rpc;

public interface SubchannelListener {
    void onStateChange(ChannelStateInfo stateInfo);
}
