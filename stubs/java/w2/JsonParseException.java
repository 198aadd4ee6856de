// Stands in for the I/O failure of Lottie's JSON reader (com.airbnb.lottie.parser.moshi) under its shrunk name, as the
// library piece app.gradient.ColorStopParser declares it.
package w2;

import java.io.IOException;

public class JsonParseException extends IOException {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
