/*
 * Spreads its three untyped constructor arguments over different fields depending on kind, and
 * each entry point assumes the matching layout: fetchIpAddress reads context, send reads context,
 * url and params, and onComplete reads listener. Requests go onto the queue that ActionHandler
 * keeps for the stored context, so start and send return at once, and replies arrive later through
 * the handler objects built with this holder and a mode number. Calling an entry point that does
 * not fit the kind leaves fields null and makes its casts fail.
 */
package app.work;

import android.app.Activity;
import android.content.Context;

import app.callbacks.ApiConfig;
import app.callbacks.CallbackDispatcher;
import app.callbacks.MultiCallback;
import app.util.ActionHandler;
import app.util.AppUtils;
import app.util.EncryptedPostRequest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Holds a screen's context for the app's jobs that need no reply handling of their own; kind picks
 * the job:
 * 26 looks up the device's public IP address (plain text from ApiConfig.IP_LOOKUP_URL) and hands it,
 *    trimmed, to the StringResultCallback listener; errors go to CallbackDispatcher mode 4;
 * 27 sends params to url as the app's encrypted POST without waiting for it: the reply's global codes
 *    are acted on by app.callbacks.MultiCallback kind 1, errors are dropped;
 * 28 takes the push token after a login (AppUtils.appToken, left as it was when no token can be
 *    had) and lets the RechargeSummaryRequest listener carry on with its next step.
 * Any other kind only keeps the three objects it is given.
 */
public final class ActivityContextHolder implements OnCompleteListener {
    public final int kind;
    public Object context;
    public Object activity;
    public Object listener;
    public Object url;
    public Object params;
    /** The camera view that the cameraview role of this class works on (DispatchTask cases 8 on). */
    public Object cameraView;

    public ActivityContextHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        switch (kind) {
            // One object serves as both context and activity here, so send can cast it to Context;
            // listener stays null.
            case 27:
                this.context = first;
                this.activity = first;
                this.url = second;
                this.params = third;
                break;
            // The listener comes first for this kind because onComplete only reads it; context and
            // activity are kept alongside.
            case 28:
                this.listener = first;
                this.context = second;
                this.activity = third;
                break;
            // Kind 26 and every other kind: first is the context that fetchIpAddress casts, third
            // the listener.
            default:
                this.context = first;
                this.activity = second;
                this.listener = third;
        }
    }

    /**
     * flags is ignored.
     */
    public ActivityContextHolder(Object first, Object second, Object third, int kind, int flags) {
        this(first, second, third, kind);
    }

    /**
     * Kind 26: the lookup; its answer arrives on the main thread.
     */
    public final void start() {
        fetchIpAddress();
    }

    public final void fetchIpAddress() {
        // A Volley GET of plain text: ActionHandler in mode 26 is the success listener and
        // CallbackDispatcher in mode 4 the error listener, each given this holder.
        StringRequest request = new StringRequest(Request.Method.GET, ApiConfig.IP_LOOKUP_URL, new ActionHandler(this, 26), new CallbackDispatcher(this, 4));
        ActionHandler.getInstance((Context) context).getOrCreateComponent().add(request);
    }

    /**
     * Kind 27: queues the request and returns at once.
     */
    public final void send() {
        // url must be a String and context a Context here, or the casts throw ClassCastException
        // before anything is queued.
        EncryptedPostRequest request = new EncryptedPostRequest(this, (String) url, new MultiCallback(this, 1), new app.util.MultiCallback(this, 0), 0);
        ActionHandler.getInstance((Context) context).getOrCreateComponent().add(request);
    }

    /**
     * Kind 28: the token task has finished, with or without a token.
     */
    @Override
    public final void onComplete(Task task) {
        // Whatever the task's outcome, the listener is told to continue afterwards; listener must
        // be a RechargeSummaryRequest, which only the kind 28 layout puts there.
        if (task.isSuccessful() && task.getResult() != null) {
            AppUtils.appToken = (String) task.getResult();
        }
        ((RechargeSummaryRequest) listener).showStatus("", false);
    }
}
