// Stands in for Glide's AssetUriLoader.AssetFetcherFactory under its shrunk name, as app.util.ActionHandler implements it.
package v3;

import android.content.res.AssetManager;

public interface a_2 {
    com.bumptech.glide.load.data.j_2 k(AssetManager assetManager, String path);
}
