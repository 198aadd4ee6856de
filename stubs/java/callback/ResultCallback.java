// Stands in for androidx.core's androidx.core.util.Consumer in its RequestExecutor reply step under a shrunk name
// (library piece app.dispatch.DispatchTask opcodes 1 and 2).
package callback;

public interface ResultCallback {
    void onResult(Object result);
}
