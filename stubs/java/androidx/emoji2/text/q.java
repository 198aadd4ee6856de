// Stands in for emoji2's EmojiMetadata under its shrunk name (app.work.ApiRequestTask kind 2): entry index of the
// repository's metadata table; c() is its id (code point), b() its code point count, a(i) its i-th code point.
package androidx.emoji2.text;

import androidx.emoji2.text.flatbuffer.MetadataItem;

import app.work.ApiRequestTask;
import emoji.EmojiMetadataTable;

public final class q {
    public final ApiRequestTask repo;
    public final int index;

    public q(ApiRequestTask repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    private MetadataItem item() {
        return ((EmojiMetadataTable) repo.source).item(index);
    }

    public int c() {
        return item().id();
    }

    public int b() {
        return item().codepointsLength();
    }

    public int a(int i) {
        return item().codepoints(i);
    }
}
