// Stands in for the iterator of androidx.arch.core's SafeIterableMap (Room's observer map; package-private there), as
// the library piece app.resources.ImageSuccessRunnable (kind 3) walks it: an iterator of map entries.
package app.collections;

import java.util.Iterator;

public interface EntryIterator extends Iterator {
}
