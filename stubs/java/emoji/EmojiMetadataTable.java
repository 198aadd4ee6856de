// Stands in for emoji2's flatbuffer MetadataList under a shrunk name (app.work.ApiRequestTask kind 2, emoji2's
// MetadataRepo): it holds the library's list and reads its entries.
package emoji;

import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

public final class EmojiMetadataTable {
    public final MetadataList list;

    public EmojiMetadataTable(MetadataList list) {
        this.list = list;
    }

    public int count() {
        return list.listLength();
    }

    public MetadataItem item(int index) {
        return list.list(new MetadataItem(), index);
    }
}
