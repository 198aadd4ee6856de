// Stands in for grpc's LoadBalancerRegistry (not served) under a shrunk name (app.work.RechargeSummaryRequest variant 9):
// providers by policy name.
package rpc;

import io.buffer.Picker;

import java.util.HashMap;
import java.util.Map;

public class LoadBalancerRegistry {
    public final Map<String, Picker> providers = new HashMap<>();

    public synchronized void register(String policyName, Picker provider) {
        providers.put(policyName, provider);
    }

    public synchronized Picker getProvider(String policyName) {
        return providers.get(policyName);
    }
}
