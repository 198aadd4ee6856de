// Stands in for Glide's AssetPathFetcher under its shrunk name (app.util.ActionHandler AssetUriLoader role).
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public class j_2 {
    public final AssetManager assetManager;
    public final String path;
    public final int kind;

    public j_2(AssetManager assetManager, String path, int kind) {
        this.assetManager = assetManager;
        this.path = path;
        this.kind = kind;
    }
}
