// Stands in for kotlin's CoroutineContext under a shrunk name (library piece app.util.AppUtils2): the element for a key.
package coroutines;

public interface ExecutionContext {
    Object get(Object key);
}
