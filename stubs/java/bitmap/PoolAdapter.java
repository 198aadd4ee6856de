// Stands in for Glide's BitmapPoolAdapter under a shrunk name (library piece app.util.AppUtils2): it is one.
package bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

public class PoolAdapter extends BitmapPoolAdapter {
}
