// Stands in for guava's ListenableFuture under the name the shrunk WorkManager pieces give it
// (app.resources.ImageSuccessRunnable): it is one.
package app.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

public interface ObservableFuture extends ListenableFuture {
}
