// Stands in for kotlinx.coroutines' CoroutineExceptionHandler under a shrunk name (library piece app.util.AppUtils2).
package jobs;

import coroutines.ExecutionContext;

public interface ExceptionHandler {
    void handleException(ExecutionContext context, Throwable exception);
}
