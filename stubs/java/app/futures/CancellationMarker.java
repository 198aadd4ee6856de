// Stands in for the cancelled state of WorkManager's AbstractFuture (androidx.work.impl.utils.futures, its value field
// kept package-private), as the library piece app.resources.ImageSuccessRunnable tests for it.
package app.futures;

public final class CancellationMarker {
    public final boolean interrupt;

    public CancellationMarker(boolean interrupt) {
        this.interrupt = interrupt;
    }
}
