// Stands in for RxJava's Function under a shrunk name, as app.callbacks.MultiCallback implements it and calls its
// zipper: it is an io.reactivex.functions.Function whose apply throws no checked exception.
package function;

import io.reactivex.functions.Function;

public interface LifecycleHook extends Function<Object, Object> {
    @Override
    Object apply(Object value);
}
