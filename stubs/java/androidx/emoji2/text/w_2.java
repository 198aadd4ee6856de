// Stands in for emoji2's MetadataRepo.Node (package-private there) under its shrunk name (app.work.ApiRequestTask kind 2): a trie over code
// points; a(emoji, start, end) files the emoji under its code points start..end.
package androidx.emoji2.text;

import android.util.SparseArray;

public final class w_2 {
    public final SparseArray<w_2> children;
    public q data;

    public w_2(int capacity) {
        children = new SparseArray<>(capacity);
    }

    public void a(q emoji, int start, int end) {
        int codePoint = emoji.a(start);
        w_2 child = children.get(codePoint);
        if (child == null) {
            child = new w_2(1);
            children.put(codePoint, child);
        }
        if (end > start) {
            child.a(emoji, start + 1, end);
        } else {
            child.data = emoji;
        }
    }
}
