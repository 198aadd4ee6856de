// Stands in for the transport state of grpc-okhttp's client stream (OkHttpClientStream.TransportState, whose stream-ready
// step is package-private there) under a shrunk name (app.callbacks.MultiCallback.sendRequest): its lock, and the requests
// made ready on it with their paths.
package session;

import java.util.ArrayList;
import java.util.List;

import io.grpc.Metadata;

public class Transport {
    public final Object lock = new Object();
    public final List<Object[]> sent = new ArrayList<>();

    public static void send(Transport transport, Metadata request, String path) {
        // Only records them; grpc-okhttp builds the headers and starts the stream.
        transport.sent.add(new Object[] {request, path});
    }
}
