// Stands in for Glide's AssetUriLoader under its shrunk name (app.util.ActionHandler kind 15).
package v3;

import android.content.res.AssetManager;

public class b_2 extends t_2 {
    public final AssetManager assetManager;
    public final Object factory;

    public b_2(AssetManager assetManager, Object factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
