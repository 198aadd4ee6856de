// Stands in for Lottie's ValueParser (com.airbnb.lottie.parser, package-private there), which the library piece
// app.gradient.ColorStopParser implements: parse(reader, scale) under the name readStops.
package app.gradient;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser {
    Object readStops(JsonReader reader, float scale) throws IOException;
}
