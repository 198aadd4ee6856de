// Stands in for grpc's ChannelLogger (io.grpc, not served) under a shrunk name, a type in the abstract
// LoadBalancer.Helper members of the library piece app.util.AppUtils2.
package balancer;

public abstract class EventListener {
}
