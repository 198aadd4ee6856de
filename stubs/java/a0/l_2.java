// Stands in for androidx.core's TypefaceCompat under its shrunk name (app.util.ActionHandler.createTypeface): the platform
// implementation (a), the typeface cache (field b) and the cache key (method b), all three private in androidx.core.
package a0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

public final class l_2 {
    public static final Impl a = new Impl();
    public static final LruCache<String, Typeface> b = new LruCache<>(16);

    private l_2() {
    }

    public static String b(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }

    public static final class Impl {
        /** Loads a font resource through a temporary file. */
        public Typeface i(Context context, Resources resources, int id, String path, int style) {
            return new app.util.ActionHandler(0).createFromResource(context, resources, id, path, style);
        }
    }
}
