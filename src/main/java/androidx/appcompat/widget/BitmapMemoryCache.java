/*
 * Backs Volley's ImageLoader with an LruCache keyed by URL, counting entries in kilobytes so that
 * the constructor's limit and sizeOf use the same unit.
 */
package androidx.appcompat.widget;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The app's in-memory image cache for Volley's ImageLoader (not part of appcompat), holding up to
 * maxKilobytes of bitmaps and dropping the least recently used first.
 */
public final class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public final int kind;

    public BitmapMemoryCache(int maxKilobytes, int kind) {
        super(maxKilobytes);
        this.kind = kind;
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        // A 1,000,000-byte bitmap counts as 976; a bitmap under 1 KB counts as 1, so no entry
        // costs nothing.
        return Math.max(1, bitmap.getByteCount() / 1024);
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
