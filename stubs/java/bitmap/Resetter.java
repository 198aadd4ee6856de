// Stands in for the shared array pool of a shrunk LRU cache factory (library piece app.util.AppUtils2): the number of
// arrays it keeps.
package bitmap;

public final class Resetter {
    public final int capacity;

    public Resetter(int capacity) {
        this.capacity = capacity;
    }
}
