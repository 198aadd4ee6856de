/*
 * Combines child sections into one flat list by concatenating them in list order. Every
 * position-based call walks the sections, subtracting each one's item count until the position
 * falls inside one, then delegates with that local position. Children report changes through the
 * SelectionCallback methods. These add the item counts of earlier sections to get a global
 * position and pass the event up to this section's own parent. Each such notify also clears the
 * cached total count.
 */
package sections;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import selection.SelectionCallback;

import java.util.ArrayList;

public final class RootSection extends Section implements SelectionCallback {

    public final ArrayList sections = new ArrayList();
    /**
     * Sum of child item counts, with -1 meaning not yet computed; invalidate restores -1.
     */
    public int cachedCount = -1;

    @Override
    public final void drawBefore(int index, Canvas canvas, RecyclerView parent, RecyclerView.State state, View view, int itemPosition) {
        // The root's own decorations draw first, then those of the child section that owns the
        // position.
        super.drawBefore(index, canvas, parent, state, view, itemPosition);
        this.drawBeforeChild(index, canvas, parent, state, view, itemPosition);
    }

    @Override
    public final void drawAfter(int index, Canvas canvas, RecyclerView parent, RecyclerView.State state, View view, int itemPosition) {
        super.drawAfter(index, canvas, parent, state, view, itemPosition);
        this.drawAfterChild(index, canvas, parent, state, view, itemPosition);
    }

    @Override
    public final int getItemCount() {
        // Recomputed lazily; a hidden root caches 0 without asking its children.
        if (this.cachedCount == -1) {
            int c = 0;

            if (!this.hidden) {

                for (Object section : this.sections) {
                    c += ((Section) section).getItemCount();
                }


            }

            this.cachedCount = c;
        }

        return this.cachedCount;
    }

    @Override
    public final Object getItem(int position) {
        // E.g. counts 3 and 5 with position 4: 4 ≥ 3 leaves 1, which is item 1 of the second
        // section. A position at or past the total throws.
        for (Object section : this.sections) {
            if (position >= ((Section) section).getItemCount()) {
                position -= ((Section) section).getItemCount();
            } else {
                return ((Section) section).getItem(position);
            }
        }

        throw new IllegalStateException();
    }

    @Override
    public final int getSpanIndex(int spanCount, int position) {
        // Walks using the first argument as the position, and returns the second argument
        // unchanged when no section contains it.
        for (Object section : this.sections) {
            if (spanCount >= ((Section) section).getItemCount()) {
                spanCount -= ((Section) section).getItemCount();
            } else {
                return ((Section) section).getSpanIndex(spanCount, position);
            }
        }

        return position;
    }

    @Override
    public final int getSpanSize(int position, int index, RecyclerView.LayoutManager layoutManager) {
        for (Object section : this.sections) {
            if (position >= ((Section) section).getItemCount()) {
                position -= ((Section) section).getItemCount();
            } else {
                return ((Section) section).getSpanSize(position, index, layoutManager);
            }
        }

        // Positions outside every section get no flags.
        return 0;
    }

    @Override
    public final void invalidate() {
        // Reached from each notify call, since Section's notify methods call invalidate first.
        this.cachedCount = -1;
    }


    @Override
    public final void onItemRangeChanged(Section section, int positionStart, int itemCount) {
        // The global position is computed from the children's current counts before notify clears
        // the cache.
        this.notifyItemRangeChanged(this.getGlobalPosition(section, positionStart), itemCount);
    }

    @Override
    public final void onItemRangeInserted(Section section, int positionStart, int itemCount) {
        this.notifyItemRangeInserted(this.getGlobalPosition(section, positionStart), itemCount);
    }

    @Override
    public final void onItemChanged(Section section, int position) {
        this.notifyItemChanged(this.getGlobalPosition(section, position));
    }

    public final void drawBeforeChild(int index, Canvas c, RecyclerView parent, RecyclerView.State state, View view, int itemPosition) {
        for (Object section : this.sections) {
            if (index >= ((Section) section).getItemCount()) {
                index -= ((Section) section).getItemCount();
            } else {
                ((Section) section).drawBefore(index, c, parent, state, view, itemPosition);

                break;
            }
        }

    }

    public final void drawAfterChild(int index, Canvas c, RecyclerView parent, RecyclerView.State state, View view, int itemPosition) {
        for (Object section : this.sections) {
            if (index >= ((Section) section).getItemCount()) {
                index -= ((Section) section).getItemCount();
            } else {
                ((Section) section).drawAfter(index, c, parent, state, view, itemPosition);
                break;
            }
        }
    }

    /**
     * E.g. sections with 3 and 5 items and local position 2 in the second give 5. indexOf is used,
     * so the section must have been added here first.
     */
    public final int getGlobalPosition(Section section, int position) {
        int index = this.sections.indexOf(section);
        if (index < 0) {
            throw new IllegalStateException("Section does not exist in parent!");
        } else {


            for (int i = 0; i < index; i++) {
                position += ((Section) this.sections.get(i)).getItemCount();
            }

            return position;
        }
    }

    public final void getItemOffsetsChild(int index, Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state, int itemPosition) {
        for (Object section : this.sections) {
            if (index >= ((Section) section).getItemCount()) {
                index -= ((Section) section).getItemCount();
            } else {
                ((Section) section).getItemOffsets(index, outRect, view, recyclerView, state, itemPosition);
                break;
            }
        }

    }

    @Override
    public final void getItemOffsets(int index, Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state, int itemPosition) {
        // Root decorations adjust outRect first, then the owning child's decorations get the same
        // outRect.
        super.getItemOffsets(index, outRect, view, recyclerView, state, itemPosition);
        this.getItemOffsetsChild(index, outRect, view, recyclerView, state, itemPosition);
    }
}
