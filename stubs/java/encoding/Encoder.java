// Stands in for guava's BaseEncoding under a shrunk name (app.callbacks.MultiCallback.sendRequest): DEFAULT is base64.
package encoding;

import java.util.Base64;

public class Encoder {
    public static final Encoder DEFAULT = new Encoder();

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
