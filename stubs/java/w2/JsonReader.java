// Stands in for Lottie's JSON reader under its shrunk name, as the library piece app.gradient.ColorStopParser reads
// it: each call hands on to a com.airbnb.lottie.parser.moshi.JsonReader; peek() gives the token as the shrunk build
// carries an enum, its ordinal plus one (1 = BEGIN_ARRAY).
package w2;

import java.io.IOException;

public class JsonReader {
    public final com.airbnb.lottie.parser.moshi.JsonReader reader;

    public JsonReader(com.airbnb.lottie.parser.moshi.JsonReader reader) {
        this.reader = reader;
    }

    public int peek() throws JsonParseException {
        try {
            return reader.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
    }

    public void beginArray() throws JsonParseException {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
    }

    public void endArray() throws JsonParseException {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
    }

    public boolean hasNext() throws JsonParseException {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
    }

    public double nextDouble() throws JsonParseException {
        try {
            return reader.nextDouble();
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
    }
}
