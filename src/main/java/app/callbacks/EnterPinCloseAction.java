/*
 * Dialog callback for the PIN screen. Mode 0 dismisses the dialog and then logs the user out
 * through AppUtils. Any other mode only dismisses the dialog.
 */
package app.callbacks;

import com.fennotro.EnterPIN;

import app.util.AppUtils;

import dialogs.ActionCallback;
import dialogs.DialogAction;

public final class EnterPinCloseAction implements ActionCallback {
    public final int mode;
    public final EnterPIN pinActivity;

    @Override
    public final void runAction(DialogAction dialog) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                AppUtils.logout(this.pinActivity);
                return;
            default:
                dialog.dismiss();
        }
    }

    public EnterPinCloseAction(EnterPIN enterPIN, int i) {
        this.mode = i;
        this.pinActivity = enterPIN;
    }
}
