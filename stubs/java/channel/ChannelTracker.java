// Stands in for a grpc channel piece (not served) under a shrunk name (app.work.RechargeSummaryRequest variant 10).
package channel;

public class ChannelTracker {
}
