// Stands in for okio's Options.of under a shrunk name (app.work.ActivityHolder variant 4, Moshi's JsonReader.Options): the
// encoded names, kept in order.
package buffer;

import java.util.Arrays;
import java.util.List;

public final class Buffers {
    private Buffers() {
    }

    public static List<ByteSequence> of(ByteSequence... byteStrings) {
        return Arrays.asList(byteStrings.clone());
    }
}
