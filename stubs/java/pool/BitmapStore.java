// Stands in for Glide's BitmapPool under a shrunk name (app.work.ActivityHolder): it is one.
package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface BitmapStore extends BitmapPool {
}
