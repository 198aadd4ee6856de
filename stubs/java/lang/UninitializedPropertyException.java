// Stands in for kotlin's UninitializedPropertyAccessException (final there) under a shrunk name (library
// piece app.util.AppUtils2).
package lang;

public class UninitializedPropertyException extends RuntimeException {
    public UninitializedPropertyException(String message) {
        super(message);
    }
}
