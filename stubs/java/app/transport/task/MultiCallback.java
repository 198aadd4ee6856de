// Stands in for grpc's ClientCallImpl (io.grpc.internal, not served) as the library piece
// app.transport.task.StreamTask reads it: its context, stream, message decoder and trace tag.
package app.transport.task;

import app.rpc.CallStatus;
import app.trace.TraceTag;

import java.io.InputStream;

public class MultiCallback {
    public Object context;
    public Stream stream;
    public Decoder messageDecoder;
    public TraceTag tag;

    public interface Stream {
        void cancel(CallStatus status);
    }

    public interface Decoder {
        Object decode(InputStream stream);
    }
}
