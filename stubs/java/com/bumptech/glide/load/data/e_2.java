// Stands in for Glide's DataFetcher under its shrunk name (app.util.ActionHandler UriLoader role).
package com.bumptech.glide.load.data;

public abstract class e_2 {
}
