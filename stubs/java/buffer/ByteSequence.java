// Stands in for okio's ByteString under a shrunk name (app.work.ActivityHolder variant 4, Moshi's JsonReader.Options):
// it is an io.buffer.ByteString.
package buffer;

public class ByteSequence extends io.buffer.ByteString {
    public ByteSequence(byte[] data) {
        super(data);
    }
}
