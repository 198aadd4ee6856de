// Stands in for grpc-core's GrpcAttributes.ATTR_SECURITY_LEVEL under the name the shrunk build filed it under (library piece
// app.dispatch.DispatchTask): the transport attribute key of the connection's security level. The app has grpc-api, not
// grpc-core, so the key is made here under grpc-core's own name.
package security;

import io.grpc.Attributes;
import io.grpc.SecurityLevel;

public final class HashUtils {
    public static final Attributes.Key<SecurityLevel> SECURITY_LEVEL = Attributes.Key.create("io.grpc.internal.GrpcAttributes.securityLevel");

    private HashUtils() {
    }
}
