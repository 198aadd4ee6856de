/*
 * Finishes the refer flow once the short dynamic link task completes. The progress dialog closes
 * whatever the outcome. A successful task yields the short link, and the refer image is loaded and
 * handed, with the message, link and code, to ShareImageCallback for sharing. A failed task only
 * shows a toast.
 */
package androidx.fragment.app;

import android.app.Dialog;

import com.fennotro.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.callbacks.ApiConfig;
import app.callbacks.ShareImageCallback;
import app.util.AppUtils;

import images.ImageLoader;

import in.thedreammoney.R;

/**
 * HomeActivity's refer menu: once the short link is built, the progress dialog closes and the refer
 * image is fetched and shared with the message, the code and the link.
 */
public final class ReferLinkListener implements OnCompleteListener<ShortDynamicLink> {
    public final HomeActivity activity;
    public final Dialog dialog;
    public final String referMessage;
    public final String referImage;
    public final String referCode;

    public ReferLinkListener(HomeActivity activity, Dialog dialog, String referMessage, String referImage, String referCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.referMessage = referMessage;
        this.referImage = referImage;
        this.referCode = referCode;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        // Dismissed before the result is checked, so the progress dialog never stays up after a
        // failure.
        dialog.dismiss();
        if (task.isSuccessful()) {
            // getResult is read only on the success branch; on a failed task it throws instead.
            String shortLink = task.getResult().getShortLink().toString();
            // The URL is imageBaseUrl plus referImage; for example, a referImage of refer.png
            // loads images/refer.png under the server root.
            ImageLoader.instance().load(ApiConfig.imageBaseUrl + referImage)
                    .applyTo(new ShareImageCallback(activity, referMessage, shortLink, referCode));
        } else {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.something_went_wrong));
        }
    }
}
