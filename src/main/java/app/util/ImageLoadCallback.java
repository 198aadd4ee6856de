/*
 * Receives the result of one bitmap load for a row and, on success, sets the bitmap on that row's
 * ImageView; start and failure do nothing, so the view keeps whatever it showed before.
 */
package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import images.BitmapCallback;

/**
 * Puts a downloaded row image into its view; the kind tells the row (0: a stored notification of
 * RecordListAdapter).
 */
public final class ImageLoadCallback implements BitmapCallback {
    public final int kind;
    public final Object adapter;
    /**
     * The view the bitmap is set on, held until the load reports back.
     */
    public final ImageView imageView;

    public ImageLoadCallback(int kind, Object adapter, ImageView imageView) {
        this.kind = kind;
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed() {
    }
}
