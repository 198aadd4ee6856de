// Stands in for Glide's ArrayPool under a shrunk name (app.work.ActivityHolder): it is one.
package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ArrayStore extends ArrayPool {
}
