// Stands in for guava's ListenableFuture under the name the shrunk WorkManager piece app.dispatch.DispatchTask
// (opcode 5) gives it.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface ListenableResult extends ListenableFuture {
}
