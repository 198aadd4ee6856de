// Stands in for RxJava's Function under a shrunk name, as app.callbacks.MultiCallback implements it.
package function;

public interface LifecycleHook {
    Object apply(Object value);
}
