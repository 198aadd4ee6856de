// Stands in for the failure step of androidx.core's CallbackWithHandler (an anonymous runnable there) under a shrunk name
// (app.work.ActivityHolder dispatchEvent): it hands the error code to the font request callback.
package tasks;

import androidx.core.provider.FontsContractCompat;

public final class ErrorCodeTask implements Runnable {
    public final Object owner;
    public final FontsContractCompat.FontRequestCallback callback;
    public final int code;

    public ErrorCodeTask(Object owner, FontsContractCompat.FontRequestCallback callback, int code) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(code);
    }
}
