/*
 * A single method that receives the dialog, so a callback can dismiss it.
 */
package dialogs;

/**
 * What a dialog button does when it is clicked.
 */
public interface ActionCallback {
    void runAction(DialogAction dialog);
}
