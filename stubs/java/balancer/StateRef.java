// Stands in for grpc's RoundRobinLoadBalancer.Ref (not served) under a shrunk name (app.work.ActivityHolder variant 20).
package balancer;

public final class StateRef {
    public Object value;

    public StateRef(Object value) {
        this.value = value;
    }
}
