/*
 * Each call creates its own placeholder and callback, so several images in one text load
 * independently. Each callback writes into the placeholder that Html has already placed in a span.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import images.BitmapCallback;
import images.ImageLoader;

/**
 * Supplies the images of news HTML: each img tag gets an empty drawable at once, which is filled
 * when the picture has been downloaded, and the text view is then laid out again.
 */
public final class HtmlImageGetter implements Html.ImageGetter {
    public final Context context;
    public final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public final Drawable getDrawable(String source) {
        // The holder starts with zero bounds, so its span takes no room until a picture arrives.
        final LoadedDrawable holder = new LoadedDrawable();
        ImageLoader.instance().load(source).applyTo(new BitmapCallback() {
            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                Drawable image = new BitmapDrawable(context.getResources(), bitmap);
                // A drawable draws only inside its bounds, so both the picture and the holder get
                // the bitmap's full size.
                image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                holder.image = image;
                holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Setting the same text again makes the view measure the spans with the new size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadFailed() {
            }
        });
        return holder;
    }

    /** Draws the downloaded image once there is one, nothing before. */
    static final class LoadedDrawable extends BitmapDrawable {
        /**
         * Written by the load callback and read by draw; it stays null until a bitmap has loaded.
         */
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
