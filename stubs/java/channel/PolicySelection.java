// Stands in for grpc's AutoConfiguredLoadBalancer policy selection (not served) under a shrunk name
// (app.work.RechargeSummaryRequest variant 9): the provider registry and the policy's name.
package channel;

import rpc.LoadBalancerRegistry;

public class PolicySelection {
    public final LoadBalancerRegistry registry;
    public final String policyName;

    public PolicySelection(LoadBalancerRegistry registry, String policyName) {
        this.registry = registry;
        this.policyName = policyName;
    }
}
