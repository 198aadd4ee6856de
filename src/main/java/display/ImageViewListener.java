/*
 * A Volley ImageLoader listener bound to one ImageView. Loaded bitmaps go into that view, and a
 * failed load puts the placeholder drawable there instead.
 */
package display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import in.thedreammoney.R;

/**
 * Shows the loaded image in its view, or the grey placeholder when it can't be loaded.
 */
public final class ImageViewListener implements ImageLoader.ImageListener {
    public final ImageView imageView;

    public ImageViewListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call onResponse at once with an empty container while the image is not
        // cached. A null bitmap is skipped, so the view keeps what it showed.
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        imageView.setImageResource(R.drawable.gray_background);
    }
}
