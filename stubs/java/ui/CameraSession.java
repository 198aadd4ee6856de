// Stands in for grpc-okhttp's ClientFrameHandler under the name the shrunk build gave it (library
// piece app.dispatch.DispatchTask): the reader of a transport's frames.
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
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
