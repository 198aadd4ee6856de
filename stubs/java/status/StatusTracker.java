// Stands in for WorkManager's SettableFuture under a shrunk name (app.work.ActivityHolder, the operation's result): set once,
// by a success or a failure.
package status;

import app.futures.SettableResult;
import loading.LoadedState;

public final class StatusTracker extends SettableResult {
    public Throwable error;

    public void setLoaded(LoadedState state) {
        set(state);
    }

    public void setError(Throwable error) {
        this.error = error;
        set(null);
    }
}
