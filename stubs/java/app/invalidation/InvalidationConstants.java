// Stands in for the class set-up read that the shrunk build left before Room's invalidation step in the library piece
// app.resources.ImageSuccessRunnable (its value is unused).
package app.invalidation;

public final class InvalidationConstants {
    public static final int defaultValue = 0;

    private InvalidationConstants() {
    }
}
