// Stands in for RxJava's ObjectHelper.requireNonNull under a shrunk name (app.callbacks.MultiCallback).
package util;

public final class Preconditions {
    private Preconditions() {
    }

    public static Object checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
