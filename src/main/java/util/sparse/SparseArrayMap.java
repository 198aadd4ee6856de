/*
 * Maps int keys to objects using two parallel arrays whose keys stay sorted ascending, so lookups
 * are binary searches over the first `size` slots. `put` appends directly when the key is larger
 * than every stored key and otherwise defers to `insert`, which overwrites, reuses a removed slot,
 * or shifts entries right. Removed entries are marked with `TOMBSTONE` and `gcPending`, then
 * squeezed out lazily by `gc`, which `size`, `valueAt`, `toString` and growth call before relying
 * on dense indexes. Growth rounds capacity to (2^i − 12) / 4 elements.
 */
package util.sparse;

import java.util.Arrays;

public final class SparseArrayMap implements Cloneable {
    // Marks a removed slot until the arrays are compacted.
    public static final Object TOMBSTONE = new Object();
    /**
     * When true, some slots below `size` may hold `TOMBSTONE`, and index-based reads must compact
     * first.
     */
    public boolean gcPending = false;
    public int[] keys;
    public int size;
    public Object[] values;

    {
        // Picks the first 2^i − 12 that is at least 40, then divides by 4. For i = 4, 5 and 6 the
        // candidates are 4, 20 and 52; 52 is the first to fit, so the initial capacity is 13.
        int capacity = 40 / 4;
        for (int elemIdx = 4; elemIdx < 32; ++elemIdx) {
            int candidate = (1 << elemIdx) - 12;
            if (40 <= candidate) {
                capacity = candidate / 4;
                break;
            }
        }

        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public final void put(int key, Object value) {
        int count = this.size;
        // A key at or below the current last key could break the sort order or be a duplicate, so
        // it takes the binary-search path.
        if (count != 0 && key <= this.keys[count - 1]) {
            insert(key, value);
        } else {
            // Compacting first may free enough slots to avoid growing the arrays.
            if (this.gcPending && count >= this.keys.length) {
                this.gc();
            }

            count = this.size;
            int[] key_array;
            Object[] value_array;
            if (count >= this.keys.length) {
                // For a full map of 13 entries, n = 56; 52 is too small, so 116 is chosen and the
                // capacity becomes 29.
                int n = (count + 1) * 4;
                int capacity = n;

                // Rounds the new size up to an allocation-friendly value.
                for (int i = 4; i < 32; ++i) {
                    if (n <= (1 << i) - 12) {
                        capacity = (1 << i) - 12;
                        break;
                    }
                }

                capacity /= 4;
                key_array = new int[capacity];
                value_array = new Object[capacity];
                System.arraycopy(this.keys, 0, key_array, 0, this.keys.length);
                System.arraycopy(this.values, 0, value_array, 0, this.values.length);
                this.keys = key_array;
                this.values = value_array;
            }

            this.keys[count] = key;
            this.values[count] = value;
            this.size = count + 1;
        }
    }

    public final void insert(int key, Object value) {
        int[] keyarray = this.keys;
        int i = Arrays.binarySearch(keyarray, 0, this.size, key);
        // An existing key is overwritten in place, even if its slot held `TOMBSTONE`, which
        // revives the entry.
        if (i >= 0) {
            this.values[i] = value;
        } else {
            i = ~i;
            // A removed slot at the insertion point can take the new key without shifting, since
            // that key still sorts between its neighbours.
            if (i < this.size && this.values[i] == TOMBSTONE) {
                this.keys[i] = key;
                this.values[i] = value;
            } else {
                if (this.gcPending && this.size >= this.keys.length) {
                    this.gc();
                    keyarray = this.keys;
                    // Compaction moves entries, so the insertion index is searched for again; the
                    // key is known to be absent, so the complement is always the insertion point.
                    i = ~Arrays.binarySearch(keyarray, 0, this.size, key);
                }

                int[] key_array;
                Object[] value_array;
                if (this.size >= this.keys.length) {
                    int n = (this.size + 1) * 4;
                    int capacity = n;

                    for (int j = 4; j < 32; ++j) {
                        if (n <= (1 << j) - 12) {
                            capacity = (1 << j) - 12;
                            break;
                        }
                    }

                    capacity /= 4;
                    key_array = new int[capacity];
                    value_array = new Object[capacity];
                    System.arraycopy(this.keys, 0, key_array, 0, this.keys.length);
                    System.arraycopy(this.values, 0, value_array, 0, this.values.length);
                    this.keys = key_array;
                    this.values = value_array;
                }

                // Shifts every entry from `i` onward one slot right to open a gap; when inserting
                // at the end, nothing moves.
                int remaining = this.size - i;
                if (remaining != 0) {
                    key_array = this.keys;
                    System.arraycopy(key_array, i, key_array, i + 1, remaining);
                    value_array = this.values;
                    System.arraycopy(value_array, i, value_array, i + 1, this.size - i);
                }

                this.keys[i] = key;
                this.values[i] = value;
                ++this.size;
            }
        }
    }

    @Override
    public final String toString() {
        // `size()` compacts any pending removals, so the loop below sees only live entries.
        if (this.size() <= 0) {
            return "{}";
        } else {
            StringBuilder buf = new StringBuilder(this.size * 28);
            buf.append('{');

            for (int i = 0; i < this.size; ++i) {
                if (i > 0) {
                    buf.append(", ");
                }

                if (this.gcPending) {
                    this.gc();
                }

                int key = this.keys[i];
                buf.append(key);
                buf.append('=');
                Object value = this.valueAt(i);
                // A map that contains itself is printed as "(this Map)" instead of recursing
                // forever.
                if (value != this) {
                    buf.append(value);
                } else {
                    buf.append("(this Map)");
                }
            }

            buf.append('}');
            return buf.toString();
        }
    }

    @Override
    public final SparseArrayMap clone() {
        try {
            SparseArrayMap clone = (SparseArrayMap) super.clone();
            // Both arrays are duplicated so that the clone's inserts don't touch this map, while
            // the stored values themselves are shared.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // `super.clone()` cannot throw here, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    /**
     * Slides each live entry down over the removed ones while keeping key order. Each vacated
     * value slot is nulled so the moved object isn't kept twice; for example, live, TOMBSTONE,
     * live compacts to two entries.
     */
    public final void gc() {
        int n = this.size;
        int out = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; ++i) {
            Object val = values[i];
            if (val != TOMBSTONE) {
                if (i != out) {
                    keys[out] = keys[i];
                    values[out] = val;
                    values[i] = null;
                }

                ++out;
            }
        }

        this.gcPending = false;
        this.size = out;
    }

    /**
     * Binary search still works with removed slots, since their keys keep sort order; a hit on
     * `TOMBSTONE` counts as absent and returns the default.
     */
    public final Object getOrDefault(int key, Integer defaultValue) {
        int i = Arrays.binarySearch(this.keys, 0, this.size, key);
        if (i >= 0) {
            Object value = this.values[i];
            if (value != TOMBSTONE) {
                return value;
            }
        }
        return defaultValue;
    }

    public final int size() {
        if (this.gcPending) {
            this.gc();
        }

        return this.size;
    }

    /**
     * `index` counts live entries only after compaction, and it is not checked against `size`.
     */
    public final Object valueAt(int index) {
        if (this.gcPending) {
            this.gc();
        }

        return this.values[index];
    }
}
