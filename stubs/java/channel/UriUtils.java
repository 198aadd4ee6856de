// Stands in for grpc's GrpcUtil authority parsing under a shrunk name (library piece app.dispatch.DispatchTask).
// It is public in grpc-core, which isn't among the app's libraries (only grpc-api is): the piece needs this one helper.
package channel;

import java.net.URI;

public final class UriUtils {
    private UriUtils() {
    }

    public static URI parse(String authority) {
        // grpc builds this URI with the five-argument constructor, which quotes illegal
        // characters; URI.create here rejects them with IllegalArgumentException.
        return URI.create("//" + authority);
    }
}
