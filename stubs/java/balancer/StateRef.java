// Stands in for grpc's RoundRobinLoadBalancer.Ref under a shrunk name (app.work.ActivityHolder variant 20); grpc keeps it package-private.
package balancer;

public final class StateRef {
    public Object value;

    public StateRef(Object value) {
        this.value = value;
    }
}
