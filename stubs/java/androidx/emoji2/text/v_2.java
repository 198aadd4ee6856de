// Stands in for emoji2's MetadataListReader byte-buffer reader (package-private there) under its shrunk name (library piece app.util.AppUtils2):
// c() skips bytes, b() reads an unsigned 32-bit value.
package androidx.emoji2.text;

import java.nio.ByteBuffer;

public final class v_2 {
    public final ByteBuffer a;

    public v_2(ByteBuffer buffer) {
        a = buffer;
    }

    public void c(int count) {
        a.position(a.position() + count);
    }

    public long b() {
        return a.getInt() & 0xFFFFFFFFL;
    }
}
