// Stands in for grpc-okhttp's HTTP/2 frame reader (not served) under a shrunk name (library piece app.dispatch.DispatchTask):
// the buffered source it reads frames from.
package frame;

import io.buffer.BufferedSource;

public final class ReadStream {
    public final BufferedSource source;

    public ReadStream(BufferedSource source) {
        this.source = source;
    }
}
