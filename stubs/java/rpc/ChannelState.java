// Stands in for grpc's ConnectivityState (not served) under a shrunk name (app.work.ActivityHolder variant 20).
package rpc;

public enum ChannelState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
