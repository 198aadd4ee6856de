// Stands in for Glide's BitmapResource under a shrunk name (library piece app.util.AppUtils2): obtain() wraps the
// bitmap in Glide's BitmapResource with the pool it goes back to, null for no bitmap.
package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapHolder {
    public final BitmapResource resource;

    private BitmapHolder(BitmapResource resource) {
        this.resource = resource;
    }

    public static BitmapHolder obtain(Bitmap bitmap, BitmapPool pool) {
        return bitmap == null ? null : new BitmapHolder(BitmapResource.obtain(bitmap, pool));
    }
}
