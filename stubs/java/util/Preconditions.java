// Stands in for RxJava's ObjectHelper.requireNonNull under a shrunk name (app.callbacks.MultiCallback): it hands on to
// io.reactivex.internal.functions.ObjectHelper.
package util;

import io.reactivex.internal.functions.ObjectHelper;

public final class Preconditions {
    private Preconditions() {
    }

    public static Object checkNotNull(Object object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
