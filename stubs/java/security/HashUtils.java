// Stands in for grpc's GrpcAttributes security-level key (not served) under the name the shrunk build filed it
// under (library piece app.dispatch.DispatchTask).
package security;

public final class HashUtils {
    public static final Object SECURITY_LEVEL = "io.grpc.internal.GrpcAttributes.securityLevel";

    private HashUtils() {
    }
}
