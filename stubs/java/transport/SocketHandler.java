// Stands in for grpc-okhttp's AsyncSink under a shrunk name (library piece app.dispatch.DispatchTask): it takes the socket's
// sink once the socket is open.
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package transport;

import io.buffer.Sink;

import java.net.Socket;

public interface SocketHandler {
    void connect(Sink sink, Socket socket);
}
