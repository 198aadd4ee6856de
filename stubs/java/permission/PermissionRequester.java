// Stands in for the static of androidx.core.app.ActivityCompat that the shrunk build left read (its value unused)
// before a permission request in app.callbacks.DrawableTouchListener; the request itself is ActivityCompat's.
package permission;

public final class PermissionRequester {
    public static final int DEFAULT_VALUE = 0;

    private PermissionRequester() {
    }
}
