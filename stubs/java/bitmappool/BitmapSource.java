// Stands in for Glide's BitmapPool under a shrunk name (library piece app.util.AppUtils2): it is one.
package bitmappool;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface BitmapSource extends BitmapPool {
}
