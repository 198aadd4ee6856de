// Stands in for grpc's ClientCallImpl (grpc-core's io.grpc.internal, where it is package-private) as the library piece
// app.transport.task.StreamTask reads it: its context, stream, message decoder and trace tag.
package app.transport.task;

import io.grpc.Status;
import app.trace.TraceTag;

import java.io.InputStream;

public class MultiCallback {
    public Object context;
    public Stream stream;
    public Decoder messageDecoder;
    public TraceTag tag;

    public interface Stream {
        void cancel(Status status);
    }

    public interface Decoder {
        Object decode(InputStream stream);
    }
}
