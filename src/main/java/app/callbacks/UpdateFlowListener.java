/*
 * Starts an immediate Play update when one is available, and handles two dialog outcomes on the
 * home screen. A successful lookup that finds an available update allowing the immediate type
 * launches the update flow with request code 2. Lookup failures are printed. As a dialog callback,
 * mode 1 asks for the notification permission, and other modes close the home activity when its
 * initialFlag is set.
 */
package app.callbacks;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.fennotro.HomeActivity;

import dialogs.ActionCallback;
import dialogs.DialogAction;

import androidx.core.app.ActivityCompat;

public final class UpdateFlowListener implements OnSuccessListener, ActionCallback, OnFailureListener {
    public final int mode;
    public final HomeActivity homeActivity;

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;

        // Availability 2 means an update is available, and type 1 is the immediate flow. Both
        // checks must pass before the flow starts.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            try {
                HomeActivity homeActivity = this.homeActivity;
                homeActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, homeActivity, 2);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        exc.printStackTrace();
    }

    @Override
    public final void runAction(DialogAction dialog) {
        int i = this.mode;
        HomeActivity homeActivity = this.homeActivity;
        switch (i) {
            case 1:
                dialog.dismiss();
                // Request code 999 identifies this request in the activity's permission result
                // callback.
                ActivityCompat.requestPermissions(homeActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 999);
                return;
            default:
                dialog.dismiss();
                // When initialFlag is false, only the dialog closes and the home screen stays
                // open.
                if (homeActivity.initialFlag) {
                    homeActivity.finish();
                }
        }
    }

    public UpdateFlowListener(HomeActivity homeActivity, int i) {
        this.mode = i;
        this.homeActivity = homeActivity;
    }
}
