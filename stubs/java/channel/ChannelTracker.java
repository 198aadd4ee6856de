// Stands in for a grpc channel piece under a shrunk name (app.work.RechargeSummaryRequest variant 10).
// grpc-core, where it lives, isn't among the app's libraries (only grpc-api is), and the piece reads members grpc keeps
// private.
package channel;

public class ChannelTracker {
}
