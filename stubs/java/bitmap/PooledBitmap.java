// Stands in for Glide's BitmapResource under a shrunk name (app.work.ActivityHolder encodeToFile): a bitmap with the pool it
// goes back to.
package bitmap;

import android.graphics.Bitmap;

import pool.BitmapStore;

public final class PooledBitmap {
    public final Bitmap bitmap;
    public final BitmapStore pool;

    public PooledBitmap(Bitmap bitmap, BitmapStore pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    public Bitmap get() {
        return bitmap;
    }
}
