// Stands in for grpc-okhttp's ClientFrameHandler (not served) under the name the shrunk build gave it (library
// piece app.dispatch.DispatchTask): the reader of a transport's frames.
package ui;

import frame.ReadStream;
import transport.Connection;

public final class CameraSession {
    public final Connection connection;
    public final ReadStream stream;

    public CameraSession(Connection connection, ReadStream stream) {
        this.connection = connection;
        this.stream = stream;
    }
}
