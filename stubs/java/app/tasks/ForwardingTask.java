// Stands in for a WorkManager task that starts a delegate and forwards its future (androidx.work, shrunk), as the
// library piece app.resources.ImageSuccessRunnable (kind 7) reads it.
package app.tasks;

import com.google.common.util.concurrent.ListenableFuture;
import app.futures.SettableResult;

public class ForwardingTask {
    public final SettableResult result = new SettableResult();
    public Delegate delegate;

    public interface Delegate {
        ListenableFuture start();
    }
}
