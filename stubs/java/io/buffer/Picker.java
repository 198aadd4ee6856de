// Stands in for grpc's LoadBalancer.SubchannelPicker and LoadBalancerProvider (io.grpc, not served), which the shrunk
// build filed under one name, as the library pieces app.dispatch.DispatchTask, app.util.AppUtils2 and
// app.work.RechargeSummaryRequest (variant 9: newLoadBalancer) use it.
package io.buffer;

public abstract class Picker {
  public abstract Object newLoadBalancer(channel.BalancerHelper helper);
}
