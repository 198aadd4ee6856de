// Stands in for Glide's Resource<BitmapDrawable> under a shrunk name (app.work.ActivityHolder).
package resource;

import android.graphics.drawable.Drawable;

public interface DrawableResource {
    Drawable get();
}
