/*
 * Serves either as a plain text holder or, through the host, arg and kind constructor, as a Play
 * services task listener. onSuccess treats host as the LoginActivity and arg as its
 * LocationRequest; onComplete treats host as ReferAndEarn and arg as the progress dialog.
 */
package common;

import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.LoginActivity;
import com.fennotro.profile.ReferAndEarn;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.callbacks.ApiConfig;
import app.util.AppUtils;
import app.util.ReferralShareCallback;
import images.ImageLoader;
import in.thedreammoney.R;

/**
 * A dialog's message text. R8 merged some of the app's listeners into this class as well, picked
 * by kind: 17 is the login screen's location-settings success listener, which starts the location
 * updates that LocationUpdateCallback receives; 18 is the referral screen's short-link listener,
 * which closes its progress dialog and shares the link with the referral image.
 */
public final class DialogMessage implements OnSuccessListener, OnCompleteListener {
    public final String text;
    public final Object host;
    public final Object arg;
    public final int kind;

    /**
     * Text-only form: kind 0, with host and arg left null.
     */
    public DialogMessage(String text) {
        this.text = text;
        this.host = null;
        this.arg = null;
        this.kind = 0;
    }

    public DialogMessage(Object host, Object arg, int kind) {
        // Listener form: text is empty, never null.
        this.text = "";
        this.host = host;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        LoginActivity loginActivity = (LoginActivity) this.host;
        // Updates are delivered on the main looper, so the location callback runs on the UI
        // thread.
        loginActivity.fusedLocationClient.requestLocationUpdates((LocationRequest) this.arg,
                loginActivity.locationCallback, Looper.getMainLooper());
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 18: arg is ReferAndEarn's progress dialog; the share starts once the image is loaded.
        ReferAndEarn referAndEarn = (ReferAndEarn) this.host;
        ((android.app.Dialog) this.arg).dismiss();
        if (task.isSuccessful()) {
            // getShortLink gives a Uri; its string form is what ReferralShareCallback receives.
            String shortLink = ((ShortDynamicLink) task.getResult()).getShortLink().toString();
            ImageLoader.instance().load(ApiConfig.IMAGE_BASE_URL + referAndEarn.referImageUrl)
                    .applyTo(new ReferralShareCallback(1, referAndEarn, shortLink));
        } else {
            // A failed link request shows only a generic error toast; nothing is shared.
            AppUtils.showToast(referAndEarn, referAndEarn.getResources().getString(R.string.something_went_wrong));
        }
    }
}
