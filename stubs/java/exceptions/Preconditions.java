// Stands in for kotlin's addSuppressed helper (kotlin.ExceptionsKt) under a shrunk name (library piece
// app.util.AppUtils2).
package exceptions;

public final class Preconditions {
    private Preconditions() {
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}
