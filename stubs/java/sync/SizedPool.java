// Stands in for the backing map of a shrunk LRU cache factory (library piece app.util.AppUtils2): an access-ordered map
// of the given capacity.
package sync;

import java.util.LinkedHashMap;

public final class SizedPool extends LinkedHashMap<Object, Object> {
    public final int maxSize;

    public SizedPool(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }
}
