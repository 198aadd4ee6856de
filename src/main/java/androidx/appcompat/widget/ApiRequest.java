/*
 * Bundles one request's inputs with the optional progress dialog it shows. execute opens the
 * dialog and queues the request, and the static hideProgress closes that dialog again when given
 * the same ApiRequest.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import app.callbacks.CallbackDispatcher;
import app.util.ActionHandler;
import app.util.EncryptedPostRequest;
import app.util.MultiCallback;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

/**
 * The app's request to its backend: the params (each value already encrypted by the caller) go out
 * as one encrypted POST (EncryptedPostRequest) through the shared Volley queue. The decrypted reply
 * reaches the listener through app.util.MultiCallback, which also acts on the global reply codes;
 * a transport error reaches it through CallbackDispatcher's default mode as showStatus("", true).
 */
public class ApiRequest {
    public final Object context;
    public final Object activity;
    public final Object url;
    public final Object params;
    public final Object listener;
    public final Boolean showProgress;
    /**
     * Set only by execute when a dialog is shown and reset to null by hideProgress, so a second
     * hideProgress call finds nothing to dismiss.
     */
    public Dialog progressDialog;

    public ApiRequest(Context context, Activity activity, String url, HashMap<String, String> params, StatusCallback listener, Boolean showProgress) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    /**
     * Shows the progress dialog when asked for, then queues the request; the reply arrives later on
     * the main thread.
     */
    public final void execute() {
        // A null or false showProgress, a null activity or a finishing activity skips the dialog,
        // but the request is still sent.
        if (showProgress != null && showProgress && activity != null && !((Activity) activity).isFinishing()) {
            progressDialog = new Dialog((Activity) activity);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.setCancelable(false);
            // A ColorDrawable of 0 is fully transparent, so the window behind the progress layout
            // draws nothing.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.show();
        }
        // Both callbacks receive this request, which is how the reply and error paths reach
        // progressDialog and listener.
        EncryptedPostRequest request = new EncryptedPostRequest(this, (String) url, new MultiCallback(this, 0), new CallbackDispatcher(this, 0), 1);
        // The request is added to the queue obtained through ActionHandler for this context and is
        // not sent here, so execute returns at once.
        ActionHandler.getInstance((Context) context).getOrCreateComponent().add(request);
    }

    /**
     * Closes the progress dialog if this request showed one; a dialog whose window is already gone
     * is only logged.
     */
    public static void hideProgress(ApiRequest request) {
        Dialog dialog = request.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is cleared even when no dialog was showing.
        request.progressDialog = null;
    }
}
