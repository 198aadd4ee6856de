// Stands in for grpc's GrpcUtil stream helpers, used by the library piece app.transport.task.StreamTask.
// It is public in grpc-core, which isn't among the app's libraries (only grpc-api is): the piece needs this one helper.
package app.transport.task;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StreamUtils {
    public static final Logger logger = Logger.getLogger(StreamUtils.class.getName());

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            logger.log(Level.WARNING, "exception thrown while closing", e);
        }
    }
}
