// Stands in for RxJava's Function (Functions.ListSorter) and a reset callback under shrunk names, as
// app.callbacks.CallbackDispatcher implements them: apply is an io.reactivex.functions.Function's, without a checked
// exception.
package lifecycle;

import io.reactivex.functions.Function;

public interface LifecycleHook extends Function<Object, Object> {
    @Override
    Object apply(Object value);

    void onReset();
}
