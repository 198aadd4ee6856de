// Stands in for grpc's LoadBalancer.Helper (not served) under a shrunk name (app.work.RechargeSummaryRequest variant 9).
package channel;

public abstract class BalancerHelper {
}
