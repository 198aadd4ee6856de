// Stands in for grpc-okhttp's client transport (not served) under a shrunk name (app.callbacks.MultiCallback.sendRequest): its
// lock, and the requests sent on it with their paths.
package session;

import java.util.ArrayList;
import java.util.List;

import request.Request;

public class Transport {
    public final Object lock = new Object();
    public final List<Object[]> sent = new ArrayList<>();

    public static void send(Transport transport, Request request, String path) {
        transport.sent.add(new Object[] {request, path});
    }
}
