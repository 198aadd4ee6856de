// Stands in for a reset callback of an unidentified library piece under a shrunk name, as app.callbacks.CallbackDispatcher
// implements it (its Function role is RxJava's own io.reactivex.functions.Function).
package lifecycle;

public interface LifecycleHook {
    void onReset();
}
