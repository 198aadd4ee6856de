/*
 * Exposes only dismiss, so a callback can close the dialog and do nothing else.
 */
package dialogs;

/**
 * The dialog that a button callback acts on (MaterialDialog's DialogInterface).
 */
public interface DialogAction {
    void dismiss();
}
