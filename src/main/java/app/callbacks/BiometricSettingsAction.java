/*
 * Handles a dialog button press and a task completion for the PIN screen. Mode 1 only dismisses
 * the dialog. Other modes open the system screen for enrolling a biometric, choosing the settings
 * action by platform level, and show a toast if no screen can be opened. Task completion always
 * calls verifyPinAndLogin on the PIN activity.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Build;

import app.util.AppUtils;
import app.util.DefaultValues2;

import input.TaskAction;

import com.fennotro.EnterPIN;

import dialogs.ActionCallback;
import dialogs.DialogAction;

import in.thedreammoney.R;

public final class BiometricSettingsAction implements TaskAction, ActionCallback {
    public final int mode;
    public final EnterPIN pinActivity;

    @Override
    public final void runAction(DialogAction dialog) {
        switch (this.mode) {
            case 1:
                dialog.dismiss();
                return;
            default:
                EnterPIN enterPIN = this.pinActivity;

                dialog.dismiss();
                try {
                    Intent intent;
                    // API 30 and later use biometric enrollment with an allowed-authenticators
                    // extra. API 28 and 29 use fingerprint enrollment. Older versions fall back to
                    // the general security settings.
                    if (Build.VERSION.SDK_INT >= 30) {
                        intent = new Intent("android.settings.BIOMETRIC_ENROLL");
                        intent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", 32783);
                    } else if (Build.VERSION.SDK_INT >= 28) {
                        intent = new Intent("android.settings.FINGERPRINT_ENROLL");
                    } else {
                        intent = new Intent("android.settings.SECURITY_SETTINGS");
                    }
                    // Request code 1234 lets the PIN activity recognise the return from settings
                    // in its result handling.
                    enterPIN.startActivityForResult(intent, 1234);
                } catch (Exception e) {
                    e.printStackTrace();
                    int i = DefaultValues2.DEFAULT_TYPE;
                    AppUtils.showToast(enterPIN, enterPIN.getResources().getString(R.string.unable_to_open_settings));
                }
        }
    }

    @Override
    public final void onComplete() {
        int i = EnterPIN.DEFAULT_VALUE;
        this.pinActivity.verifyPinAndLogin();
    }

    public BiometricSettingsAction(EnterPIN enterPIN, int i) {
        this.mode = i;
        this.pinActivity = enterPIN;
    }
}
