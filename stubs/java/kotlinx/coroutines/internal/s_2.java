// Stands in for kotlinx.coroutines' ScopeCoroutine (internal there) under its shrunk name (library piece app.util.AppUtils2): B() is
// makeCompletingOnce, which here completes with the proposed state.
package kotlinx.coroutines.internal;

public class s_2 {
    public Object state;

    public Object B(Object proposedUpdate) {
        state = proposedUpdate;
        return proposedUpdate;
    }
}
