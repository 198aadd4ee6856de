// Stands in for RxJava's Function and a reset callback under shrunk names, as app.callbacks.CallbackDispatcher implements them.
package lifecycle;

public interface LifecycleHook {
    Object apply(Object value);

    void onReset();
}
