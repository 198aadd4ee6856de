// Stands in for Glide's LruPoolStrategy (package-private there) under a shrunk name (app.work.ActivityHolder variant 8).
package pool;

import android.graphics.Bitmap;

public interface PoolStrategy {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String describeBitmap(Bitmap bitmap);

    String formatBitmap(int width, int height, Bitmap.Config config);

    int getBitmapSize(Bitmap bitmap);
}
