// Stands in for WorkManager's ListenableWorker.Result.Retry under its shrunk name (library piece
// app.resources.ImageSuccessRunnable kind 8): it carries the library's retry result.
package app.work;

import androidx.work.ListenableWorker;

public final class RetryResult {
    public final ListenableWorker.Result result = ListenableWorker.Result.retry();
}
