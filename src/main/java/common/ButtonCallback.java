/*
 * Handles a dialog button press by kind: kind 3 dismisses the dialog passed to runAction, and any
 * other kind leaves it open and does nothing.
 */
package common;

import dialogs.ActionCallback;
import dialogs.DialogAction;

/**
 * The app's dialog-button actions that R8 merged into one class: the kind picks the action, the target is the
 * object (screen or callback) that the action belongs to.
 */
public final class ButtonCallback implements ActionCallback {
    public final Object target;
    public final int kind;

    public ButtonCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void runAction(DialogAction dialog) {
        switch (kind) {
            case 3:
                // The profile's unreadable reply: cancel closes the dialog.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
