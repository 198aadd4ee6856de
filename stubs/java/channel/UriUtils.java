// Stands in for grpc's GrpcUtil authority parsing (not served) under a shrunk name (library piece app.dispatch.DispatchTask).
package channel;

import java.net.URI;

public final class UriUtils {
    private UriUtils() {
    }

    public static URI parse(String authority) {
        return URI.create("//" + authority);
    }
}
