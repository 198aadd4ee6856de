// Stands in for okio's Buffer as grpc-okhttp's transport start (library piece app.dispatch.DispatchTask) uses it before the
// socket is open: an empty source.
package transport;

import io.buffer.Buffer2;
import io.buffer.Source2;
import io.buffer.Timeout;

public final class Buffer implements Source2 {
    public final Buffer2 buffer = new Buffer2();

    @Override
    public long read(Buffer2 sink, long byteCount) {
        return -1;
    }

    @Override
    public Timeout timeout() {
        return new Timeout();
    }

    @Override
    public void close() {
    }
}
