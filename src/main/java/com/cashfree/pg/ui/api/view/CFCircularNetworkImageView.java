/*
 * A circular image view that asks the shared ImageCachingService for a URL's bytes and registers
 * itself as the response callback. Both fetch callbacks repost their work to the UI thread through
 * ThreadUtil. There the bytes are decoded into a bitmap and the optional listener is told of
 * success or failure. Attach and detach toggle shouldLoad, so a view off the window keeps its
 * current image.
 */
package com.cashfree.pg.ui.api.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.base.util.CFTextUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.image_caching.ImageCachingService;
import com.cashfree.pg.image_caching.ImageResponse;

import java.io.ByteArrayInputStream;

public class CFCircularNetworkImageView extends CircularImageView implements ImageResponse {
    private String url;
    /**
     * When false, a late success is dropped entirely. A late failure still notifies the listener
     * but skips the placeholder.
     */
    private boolean shouldLoad = true;
    private CFNetworkImageView.ImageLoadListener imageLoadListener;
    /**
     * Zero means no placeholder, since Android never issues resource id 0. The placeholder is
     * shown only after a failed fetch, not while loading.
     */
    private int placeHolderId;

    public CFCircularNetworkImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static void invokeFailureOnUi(CFCircularNetworkImageView view) {
        view.handleImageFetchFailure();
    }

    public static void invokeSuccessOnUi(CFCircularNetworkImageView view, byte[] bytes) {
        view.handleImageFetchSuccess(bytes);
    }

    private void handleImageFetchFailure() {
        if (imageLoadListener != null) {
            imageLoadListener.onLoadFailure();
        }
        if (shouldLoad) {
            if (placeHolderId != 0) {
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
                // Decoding or listener errors are reported to the listener as failures and logged
                // with the URL, instead of propagating on the UI thread.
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
        this.url = url;
        this.placeHolderId = placeHolderId;
        if (CFTextUtil.isEmpty(url)) {
            // An empty URL takes the same path as a failed fetch, so the listener and the
            // placeholder behave the same way.
            onImageFetchFailure();
            return;
        }
        ImageCachingService.getInstance().getImage(url, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        shouldLoad = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shouldLoad = false;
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
}
