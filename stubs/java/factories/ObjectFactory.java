// Stands in for the size function of a shrunk LRU cache factory (library piece app.util.AppUtils2).
package factories;

public interface ObjectFactory {
    int sizeOf(Object key, Object value);
}
