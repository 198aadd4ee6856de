// Stands in for grpc's StreamListener.MessageProducer, read by the library piece
// app.transport.task.StreamTask: next() gives the next message stream, null when there is none.
// It is public in grpc-core, which isn't among the app's libraries (only grpc-api is): the piece needs this one helper.
package app.transport.task;

import java.io.InputStream;

public interface StreamProducer {
    InputStream next();
}
