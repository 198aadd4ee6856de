// Stands in for grpc-okhttp's HTTP/2 frame reader under a shrunk name (library piece app.dispatch.DispatchTask):
// the buffered source it reads frames from.
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package frame;

import io.buffer.BufferedSource;

public final class ReadStream {
    public final BufferedSource source;

    public ReadStream(BufferedSource source) {
        this.source = source;
    }
}
