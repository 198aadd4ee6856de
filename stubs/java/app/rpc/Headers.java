// Stands in for grpc's Metadata (io.grpc, not served) as the library piece app.transport.task.StreamTask uses it:
// an empty set of trailers.
package app.rpc;

public final class Headers {
}
