// Stands in for grpc-okhttp's client stream (OkHttpClientStream, whose state fields are private there) under a shrunk name
// (app.callbacks.MultiCallback.sendRequest): its method's path, whether it has a body, and its transport state.
package session;

public class Session {
    public Info info;
    public boolean hasBody;
    public Transport transport;

    public static class Info {
        public String path;
    }
}
