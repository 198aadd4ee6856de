// Stands in for emoji2's EmojiMetadata (TypefaceEmojiRasterizer now, built by a package-private constructor from a
// MetadataRepo) under its shrunk name (app.work.ApiRequestTask kind 2, standing for the repo): entry index of the
// repository's metadata table; c() is its id (code point), b() its code point count, a(i) its i-th code point.
package androidx.emoji2.text;

import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import app.work.ApiRequestTask;

public final class q {
    public final ApiRequestTask repo;
    public final int index;

    public q(ApiRequestTask repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    private MetadataItem item() {
        // Builds a fresh MetadataItem on every call, where emoji2 reuses one per thread.
        return ((MetadataList) repo.source).list(new MetadataItem(), index);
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
