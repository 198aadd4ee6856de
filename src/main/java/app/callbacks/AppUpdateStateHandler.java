/*
 * Handles Play update info and dialog presses for the home screen, with behaviour picked by the
 * mode given at construction. On success, both modes pass the info to handleUpdateInfo. Mode 0
 * checks whether a flexible update has finished downloading and, if so, shows the restart
 * snackbar. Other modes start a flexible update after registering the activity's install state
 * listener. As a dialog callback, mode 1 only dismisses, while other modes send the user to the
 * launcher and end the process.
 */
package app.callbacks;

import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.fennotro.HomeActivity;

import dialogs.ActionCallback;
import dialogs.DialogAction;

public final class AppUpdateStateHandler implements OnSuccessListener, ActionCallback {
    public final int mode;
    public final HomeActivity homeActivity;

    public final void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
        int i = this.mode;
        HomeActivity homeActivity = this.homeActivity;
        switch (i) {
            case 0:
                // Install status 11 means the update has downloaded and is waiting for
                // completeUpdate. Other statuses do nothing in mode 0.
                if (appUpdateInfo.installStatus() == 11) {
                    HomeActivity.showUpdateDownloadedSnackbar(homeActivity);
                    return;
                }
                return;
            default:
                // This requires availability 2 (an update is available) and permission for update
                // type 0 (flexible). If either check fails, nothing happens.
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
                    try {
                        // The listener is registered before the flow starts, so download progress
                        // and the downloaded state reach the activity from the first event.
                        homeActivity.appUpdateManager.registerListener(homeActivity.installStateListener);
                        homeActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, homeActivity, 1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.mode;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        switch (i) {
            case 0:
                handleUpdateInfo(appUpdateInfo);
                return;
            default:
                handleUpdateInfo(appUpdateInfo);
        }
    }

    @Override
    public final void runAction(DialogAction dialog) {
        switch (this.mode) {
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                // This opens the launcher, finishes this activity and then calls System.exit.
                // Nothing after this point runs, because the process ends.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.addFlags(67108864);
                HomeActivity homeActivity = this.homeActivity;
                homeActivity.startActivity(intent);
                homeActivity.finish();
                System.exit(0);
        }
    }

    public AppUpdateStateHandler(HomeActivity homeActivity, int i) {
        this.mode = i;
        this.homeActivity = homeActivity;
    }
}
