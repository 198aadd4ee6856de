// Stands in for the error delivery of a shrunk library request (app.work.ActivityHolder dispatchEvent): it hands the error
// code to the callback.
package tasks;

import util.ResultCallback;

public final class ErrorCodeTask implements Runnable {
    public final Object owner;
    public final ResultCallback callback;
    public final int code;

    public ErrorCodeTask(Object owner, ResultCallback callback, int code) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onError(code);
    }
}
