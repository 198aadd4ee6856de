/*
 * Acknowledges that a topic subscription task has completed without checking for success or
 * failure, so a failed subscription passes without notice.
 */
package app.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of a topic subscription; the result needs no action.
 */
public final class SubscribeListener implements OnCompleteListener {
    public final int kind;

    public SubscribeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
    }
}
