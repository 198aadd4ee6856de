// Stands in for Glide's Util.getBitmapByteSize under a shrunk name (app.work.ActivityHolder): Glide's own.
package image;

import android.graphics.Bitmap;

public final class ImageUtils {
    private ImageUtils() {
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return com.bumptech.glide.util.Util.getBitmapByteSize(bitmap);
    }
}
