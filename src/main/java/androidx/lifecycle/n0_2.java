package androidx.lifecycle;

import com.google.android.gms.tasks.OnFailureListener;

import dialogs.ActionCallback;
import dialogs.DialogAction;

/**
 * The app's do-nothing listeners that R8 merged here (not part of androidx.lifecycle): a dialog
 * button that only closes the dialog, and a task failure that needs no answer.
 */
public class n0_2 implements ActionCallback, OnFailureListener {

    /**
     * Library roles R8 merged here too: the context key of kotlinx.coroutines' CoroutineExceptionHandler, and the
     * signing-signature lookup of emoji2's DefaultEmojiCompatConfig helper (app.util.AppUtils2).
     */
    public static final Object w = new Object();

    public android.content.pm.Signature[] Z(android.content.pm.PackageManager packageManager, String packageName)
            throws android.content.pm.PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES).signatures;
    }

    public n0_2() {
    }

    @Override
    public final void runAction(DialogAction dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
    }
}
