// Stands in for Picasso's LruCache under a shrunk name (app.callbacks.MultiCallback kind 12): a memory cache of the given size
// in bytes.
package cache;

public class RandomSource {
    public final int maxSize;

    public RandomSource(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive.");
        }
        this.maxSize = maxSize;
    }
}
