/*
 * Acts as a listener that does the least possible: a dialog button closes its dialog, and a failed
 * task only prints its stack trace.
 */
package androidx.lifecycle;

import com.google.android.gms.tasks.OnFailureListener;

import dialogs.ActionCallback;
import dialogs.DialogAction;

/**
 * The app's do-nothing listeners that R8 merged here (not part of androidx.lifecycle): a dialog
 * button that only closes the dialog, and a task failure that needs no answer.
 */
public class NoOpListener implements ActionCallback, OnFailureListener {

    public NoOpListener() {
    }

    @Override
    public final void runAction(DialogAction dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        // The failure is printed and not rethrown, so the task's caller sees nothing.
        e.printStackTrace();
    }
}
