/*
 * Iterates read-only over three kinds of target: a `SparseArrayMap`'s values by position (kind 0),
 * a Kotlin `AbstractList` (kind 1), or an object array (kind 2, or any other value). `hasNext` and
 * `next` both branch on `kind`, and `position` counts the elements already returned. `remove`
 * always throws, and `KMappedMarker` lets Kotlin treat the iterator as read-only.
 */
package util.sparse;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.markers.KMappedMarker;

public class ValueIterator implements Iterator, KMappedMarker {

    public final int kind;
    /**
     * Starts at 0 and is the index of the next element to return.
     */
    public int position;
    public final Object target;

    public ValueIterator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ValueIterator(Object[] array) {
        this.kind = 2;
        Intrinsics.checkNotNullParameter(array, "array");
        this.target = array;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // The map's `size()` compacts removed entries, so positions line up with the
                // indexes that `valueAt` uses.
                return this.position < ((SparseArrayMap) target).size();
            case 1:
                return this.position < ((AbstractList) target).getSize();
            default:
                return this.position < ((Object[]) target).length;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return ((SparseArrayMap) this.target).valueAt(this.position++);
            case 1:
                // Checks explicitly so that running past the end raises `NoSuchElementException`,
                // as the Iterator contract requires.
                if (this.hasNext()) {
                    return ((AbstractList) this.target).get(this.position++);
                } else {
                    throw new NoSuchElementException();
                }
            default:
                try {
                    return ((Object[]) this.target)[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so that a failed call leaves the iterator where it was,
                    // and reports the array overrun as the exception type the Iterator contract
                    // specifies.
                    --this.position;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
