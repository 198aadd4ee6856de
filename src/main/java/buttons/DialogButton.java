/*
 * Adapts the library's dialog button to the app's ActionCallback: a click runs the callback with a
 * dismiss action for the clicked dialog, and the style argument is dropped.
 */
package buttons;

import dialogs.ActionCallback;

/**
 * A dialog button (title, icon) whose click hands the dialog to its ActionCallback. The callers'
 * last argument is the library's button style, which MaterialDialog sets by itself.
 */
public final class DialogButton extends dev.shreyaspatil.MaterialDialog.model.DialogButton {
    public DialogButton(String title, int icon, ActionCallback callback, int style) {
        super(title, icon, (dialog, which) -> callback.runAction(dialog::dismiss));
    }
}
