// Stands in for Glide's UriLoader.LocalUriFetcherFactory under its shrunk name, as app.util.ActionHandler implements it.
package v3;

import android.net.Uri;

public interface c_2 {
    com.bumptech.glide.load.data.e_2 g(Uri uri);
}
