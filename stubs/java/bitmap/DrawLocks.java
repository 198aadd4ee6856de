// Stands in for Glide's bitmap drawing lock under a shrunk name (library piece app.util.AppUtils2): Glide's own.
package bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.util.concurrent.locks.Lock;

public final class DrawLocks {
    public static final Lock drawLock = TransformationUtils.getBitmapDrawableLock();

    private DrawLocks() {
    }
}
