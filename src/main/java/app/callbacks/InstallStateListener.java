/*
 * Receives Play install state changes for the home screen. Once a flexible update has finished
 * downloading, it shows the snackbar that offers to complete it.
 */
package app.callbacks;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.fennotro.HomeActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final HomeActivity activity;

    @Override // com.google.android.play.core.install.InstallStateUpdatedListener
    public final void onStateUpdate(InstallState obj) {
        InstallState installState = (InstallState) obj;

        // Status 2 means downloading and status 11 means downloaded. Only status 11 changes the
        // screen.
        if (installState.installStatus() == 2) {
            installState.bytesDownloaded();
            installState.totalBytesToDownload();
        } else if (installState.installStatus() == 11) {
            HomeActivity.showUpdateDownloadedSnackbar(this.activity);
        }
    }

    public InstallStateListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
