// Stands in for a WorkManager task that owns a result future (androidx.work, shrunk), as the library piece
// app.resources.ImageSuccessRunnable (kind 5) reads it.
package app.execution;

import app.futures.SettableResult;

public class WorkTask {
    public final SettableResult resultFuture = new SettableResult();
}
