/*
 * Runs a dialog button's action chosen by kind, with no screen needed. Kinds 0 and 1 both dismiss
 * the dialog, and any other kind does nothing, which leaves the dialog open.
 */
package androidx.fragment.app;

import dialogs.ActionCallback;
import dialogs.DialogAction;

/**
 * The app's dialog-button actions that need no screen, merged by R8 into one class: the kind picks the action.
 */
public final class DialogButtonAction implements ActionCallback {
    public final int kind;

    public DialogButtonAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void runAction(DialogAction dialog) {
        switch (kind) {
            case 0:
                // The profile's error list: cancel closes the dialog.
                dialog.dismiss();
                break;
            case 1:
                // The profile's unreadable reply: OK closes the dialog.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
