// Stands in for grpc's LoadBalancer.SubchannelPicker and LoadBalancerProvider (io.grpc, not served) and WorkManager's
// Operation.State, which the shrunk build filed under one name, as the library pieces app.dispatch.DispatchTask,
// app.util.AppUtils2, app.work.RechargeSummaryRequest (variant 9: newLoadBalancer) and app.work.ActivityHolder use it.
package io.buffer;

public abstract class Picker {
  /** As a provider: the balancer it makes for the helper; a picker that is no provider makes none. */
  public Object newLoadBalancer(channel.BalancerHelper helper) {
    return null;
  }
}
