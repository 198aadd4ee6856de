// Stands in for the closed source that grpc-okhttp's transport start (library piece app.dispatch.DispatchTask) reads
// until the socket is open, an anonymous class there: it gives no bytes (-1) and never times out.
package transport;

import io.buffer.Buffer2;
import io.buffer.Source2;

import okio.Timeout;

public final class Buffer implements Source2 {
    @Override
    public long read(Buffer2 sink, long byteCount) {
        return -1;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
