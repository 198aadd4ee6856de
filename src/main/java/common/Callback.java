/*
 * Turns a failed Play services task into a per-kind reaction. Kind 3 logs the exception as a
 * warning under the RechargeSummaryRequest tag; other kinds ignore the failure, so nothing is
 * shown to the user.
 */
package common;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The app's task-failure callbacks that R8 merged into one class: the kind picks the role, the target is the
 * object the failed task belonged to.
 */
public final class Callback implements OnFailureListener {
    public final Object target;
    public final int kind;

    public Callback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 3:
                // The post-login step (app.work.RechargeSummaryRequest variant 7): no push token could be had,
                // so the step stops where it is.
                Log.w("RechargeSummaryRequest", "push token unavailable", e);
                break;
            default:
                break;
        }
    }
}
