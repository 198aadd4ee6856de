// Stands in for kotlinx.coroutines' last-resort exception handling under a shrunk name (library piece app.util.AppUtils2):
// the exception goes to the current thread's uncaught-exception handler (kotlinx.coroutines keeps its own internal).
package jobs;

import kotlin.coroutines.CoroutineContext;

public final class UncaughtHandling {
    private UncaughtHandling() {
    }

    public static void handle(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // Skips the CoroutineExceptionHandler services that kotlinx.coroutines consults first, and
        // ignores context.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
