// A piece of the MultiViewAdapter library (its sparse int cache): per-position values that sections.SectionedAdapter
// and the span-size lookup keep until the positions shift.
package selection;

import android.util.SparseIntArray;

public final class PositionCache {
    public final SparseIntArray values = new SparseIntArray();
}
