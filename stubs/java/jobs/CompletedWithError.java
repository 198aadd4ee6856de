// Stands in for kotlinx.coroutines' CompletedExceptionally (internal there) under a shrunk name (library piece app.util.AppUtils2): it is one.
package jobs;

import kotlinx.coroutines.CompletedExceptionally;

public class CompletedWithError extends CompletedExceptionally {
    public CompletedWithError(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
