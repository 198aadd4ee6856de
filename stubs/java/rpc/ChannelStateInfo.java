// Stands in for grpc's ConnectivityStateInfo (not served) under a shrunk name (app.work.ActivityHolder variant 20).
package rpc;

public final class ChannelStateInfo {
    public final ChannelState state;

    public ChannelStateInfo(ChannelState state) {
        this.state = state;
    }
}
