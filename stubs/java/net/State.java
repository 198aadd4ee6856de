// Stands in for grpc's ConnectivityState (not served) under a shrunk name (library piece app.dispatch.DispatchTask opcode 16).
package net;

public enum State {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
