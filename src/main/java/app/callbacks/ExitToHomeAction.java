/*
 * Dialog callback for the PIN screen. Mode 0 only dismisses the dialog. Any other mode dismisses
 * it, opens the launcher home screen, finishes the PIN activity and terminates the process.
 */
package app.callbacks;

import android.content.Intent;

import com.fennotro.EnterPIN;

import dialogs.ActionCallback;
import dialogs.DialogAction;

public final class ExitToHomeAction implements ActionCallback {
    public final int mode;
    public final EnterPIN pinActivity;

    @Override
    public final void runAction(DialogAction dialog) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.addFlags(67108864);
                EnterPIN enterPIN = this.pinActivity;
                enterPIN.startActivity(intent);
                enterPIN.finish();
                // System.exit ends the whole process, so no later lifecycle code in other
                // activities runs.
                System.exit(0);
        }
    }

    public ExitToHomeAction(EnterPIN enterPIN, int i) {
        this.mode = i;
        this.pinActivity = enterPIN;
    }
}
