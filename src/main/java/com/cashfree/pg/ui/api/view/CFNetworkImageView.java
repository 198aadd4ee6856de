/*
 * An image view that shows a placeholder at once and then asks the shared ImageCachingService for
 * a URL's bytes, acting as the ImageResponse callback itself. Both callbacks repost to the UI
 * thread via ThreadUtil. There the bytes are decoded into the view's bitmap, or the placeholder is
 * restored, and the optional ImageLoadListener is told which happened.
 */
package com.cashfree.pg.ui.api.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.base.util.CFTextUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.image_caching.ImageCachingService;
import com.cashfree.pg.image_caching.ImageResponse;

import java.io.ByteArrayInputStream;

public class CFNetworkImageView extends AppCompatImageView implements ImageResponse {
    private String url;
    /**
     * No method here sets this to false, so results are always applied, even after the view leaves
     * the window.
     */
    private boolean shouldLoad = true;
    private CFNetworkImageView.ImageLoadListener imageLoadListener;
    /**
     * -1 marks that there is no placeholder to restore on failure.
     */
    private int placeHolderId = -1;

    public CFNetworkImageView(Context context) {
        super(context, null);
    }

    public CFNetworkImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CFNetworkImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void invokeSuccessOnUi(CFNetworkImageView view, byte[] bitmap) {
        view.handleImageFetchSuccess(bitmap);
    }

    public static void invokeFailureOnUi(CFNetworkImageView view) {
        view.handleImageFetchFailure();
    }

    private void handleImageFetchFailure() {
        if (imageLoadListener != null) {
            imageLoadListener.onLoadFailure();
        }
        if (shouldLoad) {
            if (placeHolderId != -1) {
                setImageResource(placeHolderId);
            }
        }
    }

    private void handleImageFetchSuccess(byte[] bitmap) {
        if (shouldLoad) {
            try {
                setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(bitmap)));
                if (imageLoadListener != null) {
                    imageLoadListener.onLoadSuccess();
                }
            } catch (Exception e) {
                if (imageLoadListener != null) {
                    imageLoadListener.onLoadFailure();
                }
                CFLoggerService.getInstance()
                    .e("CFNetworkImageView", "converting byte[] for url: " + url + " , message: " + e.getMessage());
            }
        }
    }

    public CFNetworkImageView.ImageLoadListener getImageLoadListener() {
        return imageLoadListener;
    }

    public void loadUrl(String url, int placeHolderId) {
        // The placeholder is applied before the URL check, so an empty URL leaves it showing. That
        // early return neither fetches nor notifies the listener.
        setImageResource(placeHolderId);
        this.placeHolderId = placeHolderId;
        if (CFTextUtil.isEmpty(url)) {
            return;
        }
        // url is only replaced for non-empty input, so a later decode-error log names the URL
        // actually requested.
        this.url = url;
        ImageCachingService.getInstance().getImage(url, this);
    }

    public void loadUrl(String url, @Nullable Drawable placeHolder) {
        // This overload leaves placeHolderId as it was. A later failure restores the resource from
        // an earlier int call, or nothing if there was none.
        if (placeHolder != null) {
            setImageDrawable(placeHolder);
        }
        if (CFTextUtil.isEmpty(url)) {
            return;
        }
        this.url = url;
        ImageCachingService.getInstance().getImage(url, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onImageFetchFailure() {
        ThreadUtil.runOnUIThread(() -> invokeFailureOnUi(this));
    }

    @Override
    public void onImageFetchSuccess(byte[] bitmap) {
        ThreadUtil.runOnUIThread(() -> invokeSuccessOnUi(this, bitmap));
    }

    public void setImageLoadListener(CFNetworkImageView.ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    /**
     * Called on the UI thread after a fetch: onLoadSuccess once the bitmap is set, and
     * onLoadFailure on a failed fetch or a decode exception.
     */
    public interface ImageLoadListener {
        void onLoadSuccess();

        void onLoadFailure();
    }
}
