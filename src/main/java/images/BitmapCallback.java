/*
 * The calls come in order: onLoadStarted first, then exactly one of onBitmapLoaded or
 * onLoadFailed.
 */
package images;

import android.graphics.Bitmap;

/**
 * Receives the outcome of ImageLoader.load(url).applyTo(callback), on the main thread.
 */
public interface BitmapCallback {
    void onLoadStarted();

    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();
}
