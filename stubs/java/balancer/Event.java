// Stands in for grpc's ConnectivityState (io.grpc, not served) under a shrunk name, a type in the abstract
// LoadBalancer.Helper members of the library piece app.util.AppUtils2.
package balancer;

public enum Event {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
