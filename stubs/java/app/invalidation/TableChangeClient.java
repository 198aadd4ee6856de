// Stands in for Room's multi-instance invalidation client (androidx.room, shrunk; Room keeps its tracker's observer map
// internal), as the library piece
// app.resources.ImageSuccessRunnable (kind 3) reads it: its tracker's observer map, whose iterator gives map entries
// of observer and wrapper.
package app.invalidation;

import androidx.room.InvalidationTracker;

import app.collections.EntryIterator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TableChangeClient {
    public final Registry registry = new Registry();

    public static final class Registry {
        public final ObserverMap observers = new ObserverMap();
    }

    public static final class ObserverMap implements Iterable {
        /**
         * Room keeps its observers in a SafeIterableMap, which allows removal during iteration;
         * this LinkedHashMap's iterator throws ConcurrentModificationException once the map
         * changes mid-iteration.
         */
        public final Map<InvalidationTracker.Observer, ObserverWrapper> map = new LinkedHashMap<>();

        @Override
        public Iterator iterator() {
            Iterator<Map.Entry<InvalidationTracker.Observer, ObserverWrapper>> entries = map.entrySet().iterator();
            return new EntryIterator() {
                @Override
                public boolean hasNext() {
                    return entries.hasNext();
                }

                @Override
                public Object next() {
                    return entries.next();
                }
            };
        }
    }
}
