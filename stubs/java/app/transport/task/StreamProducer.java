// Stands in for grpc's StreamListener.MessageProducer (not served), read by the library piece
// app.transport.task.StreamTask: next() gives the next message stream, null when there is none.
package app.transport.task;

import java.io.InputStream;

public interface StreamProducer {
    InputStream next();
}
