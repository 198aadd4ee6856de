/*
 * Dialog action that leaves the app: it closes the dialog, brings up the home screen, finishes the
 * LoginActivity and ends the process. Its task-success callback does nothing with the result.
 */
package app.callbacks;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.fennotro.LoginActivity;

import dialogs.ActionCallback;
import dialogs.DialogAction;

public final class ExitAppListener implements ActionCallback, OnSuccessListener{

    // fields
    public final LoginActivity activity;

    // constructor
    public ExitAppListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj){
        Void result = (Void) obj;
    }

    @Override
    public final void runAction(DialogAction dialogAction){
        dialogAction.dismiss();
        // ACTION_MAIN with CATEGORY_HOME opens the device launcher, so the user lands on the home
        // screen rather than a blank window.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LoginActivity loginActivity = this.activity;
        loginActivity.startActivity(intent);
        loginActivity.finish();
        // Ends the whole process after finish(), so no later code or other activity of the app
        // keeps running.
        System.exit(0);
    }
}
