// A piece of the MultiViewAdapter library (its span-size lookup) under the name the shrunk build gave it: the
// GridLayoutManager span sizes of a sections.SectionedAdapter, each asked of the item's binder and kept in a cache
// that the adapter clears when positions shift.
package androidx.appcompat.widget;

import androidx.recyclerview.widget.GridLayoutManager;

import sections.SectionedAdapter;

import selection.PositionCache;

public final class q3_2 extends GridLayoutManager.SpanSizeLookup {
    public SectionedAdapter d;
    public final PositionCache e;

    public q3_2(PositionCache cache) {
        this.e = cache;
    }

    @Override
    public int getSpanSize(int position) {
        int size = e.values.get(position, -1);
        if (size == -1) {
            size = d.getBinder(position).getSpanSize(d.spanCount);
            e.values.append(position, size);
        }
        return size;
    }
}
