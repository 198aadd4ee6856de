// Stands in for constraintlayout's solver Pools.SimplePool (package-private there) under a shrunk name (app.work.RechargeSummaryRequest variant 2, the
// solver's Cache): a pool of at most capacity objects.
package solver;

public final class ObjectPool {
    public final Object[] pool;
    public int size;

    /**
     * The second argument is never read.
     */
    public ObjectPool(int capacity, int kind) {
        pool = new Object[capacity];
    }

    public Object acquire() {
        if (size == 0) {
            return null;
        }
        Object instance = pool[--size];
        pool[size] = null;
        return instance;
    }

    public boolean release(Object instance) {
        if (size == pool.length) {
            return false;
        }
        pool[size++] = instance;
        return true;
    }
}
