/*
 * Reacts to Play in-app update lookups and to dialog button presses for the home screen. When an
 * update lookup succeeds and an update the app itself started is still in progress, it resumes the
 * immediate update flow. Lookup failures are only printed. As a dialog callback, the mode given at
 * construction decides whether a press just dismisses the dialog or also opens the app's store
 * listing.
 */
package app.callbacks;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.fennotro.HomeActivity;

import dialogs.ActionCallback;
import dialogs.DialogAction;

public final class AppUpdateFailureListener implements OnSuccessListener, OnFailureListener, ActionCallback {
    public final int mode;
    public final HomeActivity homeActivity;

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;

        // Value 3 is the Play Core status for a developer-triggered update that is already in
        // progress. Any other availability value leaves the flow untouched.
        if (appUpdateInfo.updateAvailability() == 3) {
            try {
                HomeActivity homeActivity = this.homeActivity;
                // Update type 1 is the immediate flow. The activity receives request code 2 in its
                // result callback.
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
        // Mode 2 only dismisses. Every other mode also opens the store page through a VIEW intent.
        switch (i) {
            case 2:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=in.thedreammoney"));
                    homeActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public AppUpdateFailureListener(HomeActivity homeActivity, int i) {
        this.mode = i;
        this.homeActivity = homeActivity;
    }
}
