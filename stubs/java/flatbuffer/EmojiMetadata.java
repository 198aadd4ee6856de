// Stands in for emoji2's flatbuffer MetadataList under a shrunk name (library piece app.util.AppUtils2): the
// library's MetadataList, placed at a buffer position by assign().
package flatbuffer;

import androidx.emoji2.text.flatbuffer.MetadataList;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    public final MetadataList list = new MetadataList();

    public EmojiMetadata assign(ByteBuffer buffer, int position) {
        list.__assign(position, buffer);
        return this;
    }
}
