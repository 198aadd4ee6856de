// Stands in for kotlin's Function2 under a shrunk name (library piece app.util.AppUtils2).
package functions;

public interface BiCallable {
    Object invoke(Object first, Object second);
}
