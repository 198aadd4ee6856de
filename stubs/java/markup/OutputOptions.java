// Stands in for jsoup's Document.OutputSettings (whose prepareEncoder is package-private there) under a shrunk name (app.work.ActivityHolder variant 23).
package markup;

import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public class OutputOptions {
    public CharsetEncoder encoder;

    public CharsetEncoder prepareEncoder() {
        // Always UTF-8; jsoup builds the encoder from the settings' own charset.
        encoder = StandardCharsets.UTF_8.newEncoder();
        return encoder;
    }
}
