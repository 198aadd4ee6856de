/*
 * Handles a button of the login screen's location dialog: it closes the dialog, then hands control
 * to LoginActivity.requestLocationPermission, whichever button was pressed.
 */
package androidx.biometric;

import android.content.DialogInterface;

import com.fennotro.LoginActivity;

/**
 * The login screen's "enable location" button (the app's, not part of androidx.biometric): asks
 * for the location permission again, or, when it is granted, checks the location settings again,
 * which starts the location updates.
 */
public final class EnableLocationListener implements DialogInterface.OnClickListener {
    public final LoginActivity loginActivity;
    public final int kind;

    public EnableLocationListener(LoginActivity loginActivity, int kind) {
        this.loginActivity = loginActivity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the permission step runs, so the next prompt is not stacked
        // under it.
        dialog.dismiss();
        this.loginActivity.requestLocationPermission();
    }
}
