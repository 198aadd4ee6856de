// Stands in for guava's Preconditions.checkNotNull under a shrunk name (app.work.ActivityHolder variant 20).
package guard;

public final class Checks {
    private Checks() {
    }

    public static Object checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }
}
