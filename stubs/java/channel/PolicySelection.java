// Stands in for grpc-core's AutoConfiguredLoadBalancer policy selection (private there) under a shrunk name
// (app.work.RechargeSummaryRequest variant 9): the provider registry and the policy's name.
package channel;

import io.grpc.LoadBalancerRegistry;

public class PolicySelection {
    public final LoadBalancerRegistry registry;
    public final String policyName;

    public PolicySelection(LoadBalancerRegistry registry, String policyName) {
        this.registry = registry;
        this.policyName = policyName;
    }
}
