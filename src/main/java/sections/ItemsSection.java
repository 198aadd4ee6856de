/*
 * Keeps a flat list of items as one section and works out which sides of each item lie on the
 * section's outer edges. getSpanSize reads column and row facts from a grid's SpanSizeLookup, or
 * only the position in a plain linear layout, and folds them into side flags. addAll appends
 * entities, adds one placeholder per entity and reports the inserted range upward.
 */
package sections;

import androidx.appcompat.widget.q3_2;
import selection.ItemMetaData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public final class ItemsSection extends Section {

    public final ArrayList items = new ArrayList();
    public final ArrayList placeholders = new ArrayList();

    @Override
    public final int getItemCount() {
        // A hidden section reports no items, so position walks in the parent skip it.
        return !hidden ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final int getSpanSize(int maxSpanSize, int spanIndex, RecyclerView.LayoutManager lm) {
        // Builds bit flags for the item sides that lie on the section's outer edges.
        int spanSize = 0;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gridLm = (GridLayoutManager) lm;

            boolean reverse = lm instanceof LinearLayoutManager && gridLm.getReverseLayout();

            boolean horizontal = lm instanceof LinearLayoutManager && gridLm.getOrientation() == 1;
            int spanCount = gridLm.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLm.getSpanSizeLookup();
            // maxSpanSize is the position inside this section and spanIndex is the adapter
            // position, so this is the adapter position of the section's first item.
            int sectionStart = spanIndex - maxSpanSize;
            int spanIndexInRow = spanSizeLookup.getSpanIndex(spanIndex, spanCount);
            int spanSiz = spanSizeLookup.getSpanSize(spanIndex);
            int isStart = spanIndexInRow == 0 ? 1 : 0;
            int isEnd = spanIndexInRow + spanSiz == spanCount ? 1 : 0;
            int spanIndexStart = spanSizeLookup.getSpanGroupIndex(spanIndex, spanCount);
            // An item is top when it is first in the section, or when it is within the first
            // spanCount items, not in column 0 and in the first item's row group.
            int isTop = maxSpanSize != 0 && (maxSpanSize > spanCount || isStart != 0 || spanIndexStart - spanSizeLookup.getSpanGroupIndex(sectionStart, spanCount) != 0) ? 0 : 1;
            int isBottom;
            // The scan below runs only if the free columns left in this row can hold the section
            // items after this one; e.g. spanCount 3, column 0 and size 1 leave 2 free columns.
            if (spanCount - spanIndexInRow - spanSiz >= this.getItemCount() - maxSpanSize - 1) {
                int filteredItemPosition = spanIndex + 1;
                int position = filteredItemPosition;

                isBottom = 1;
                for(int end = sectionStart + this.getItemCount(); position < end; ++position) {
                    if (spanIndexStart < spanSizeLookup.getSpanGroupIndex(position, spanCount)) {
                        isBottom = 0;
                        break;
                    }
                }
            } else {
                isBottom = 0;
            }

            // Orientation 1 is LinearLayoutManager.VERTICAL. There start maps to 1, end to 4, top
            // to 2 and bottom to 8, and reversal swaps top and bottom, so a first item in column 0
            // gets 1 and 2.
            if (isStart != 0) {
                spanSize |= horizontal ? 1 : 2;
            }

            if (isEnd != 0) {
                spanSize |= horizontal ? 4 : 8;
            }

            if (isTop != 0) {
                spanSize |= horizontal ? (reverse ? 8 : 2) : (reverse ? 4 : 1);
            }

            if (isBottom != 0) {
                spanSize |= horizontal ? (reverse ? 2 : 8) : (reverse ? 1 : 4);
            }
        } else {
            boolean reverseLayout = lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getReverseLayout();

            boolean reverseLayout1 = lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == 1;

            boolean firstItem = reverseLayout ? this.getItemCount() - 1 == maxSpanSize : maxSpanSize == 0;

            if (firstItem) {
                spanSize |= reverseLayout1 ? 2 : 1;
            }

            boolean lastItem = reverseLayout ? maxSpanSize == 0 : this.getItemCount() - 1 == maxSpanSize;

            if (lastItem) {
                spanSize |= reverseLayout1 ? 8 : 4;
            }

            // Cross-axis sides are always set, so a lone unreversed item in orientation 1 gets
            // 2|8|4|1 = 15.
            spanSize |= reverseLayout1 ? 4 : 8;
            spanSize |= reverseLayout1 ? 1 : 2;
        }

        return spanSize;
    }

    public final boolean addAll(Collection entities) {
        int previousSize = this.items.size();
        boolean changing = !this.hidden;
        // ArrayList.addAll returns false for an empty collection, so no placeholders are added and
        // no notification is sent.
        boolean success = this.items.addAll(previousSize, entities);

        if (!success) {
            return false;
        } else {
            // One placeholder is added for each added entity.
            for(int i = previousSize; i < entities.size() + previousSize; ++i) {
                this.placeholders.add(new ItemMetaData());
            }

            if (changing) {
                this.notifyItemRangeInserted(previousSize, entities.size());
            }

            return true;
        }
    }
}
