/*
 * Base for a block of adapter items that runs its own SectionDecoration list while items are drawn
 * or measured, and forwards change notifications to a parent SelectionCallback. Subclasses supply
 * the count, items and side flags. The notify methods call invalidate, then report section-local
 * positions to the parent, which maps them to global ones.
 */
package sections;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import decoration.SectionDecoration;
import selection.SelectionCallback;

import java.util.ArrayList;

public abstract class Section {

    /**
     * While this is null, the notify methods only call invalidate.
     */
    public SelectionCallback parent = null;
    public final ArrayList decorations = new ArrayList();
    /**
     * Hidden sections do not forward insert or single-item change notifications to the parent.
     */
    public boolean hidden = false;

    public abstract int getItemCount();

    public abstract Object getItem(int position);

    /**
     * Default returns the second argument unchanged.
     */
    public int getSpanIndex(int position, int spanCount) {
        return spanCount;
    }

    public abstract int getSpanSize(int position, int adapterPosition, RecyclerView.LayoutManager layoutManager);

    public void drawBefore(int position, Canvas canvas, RecyclerView parent, RecyclerView.State state, View view, int itemPosition) {
        if (this.decorations.size() > 0) {
            for (Object decoration : this.decorations) {
                ((SectionDecoration) decoration).draw(canvas, parent, view, itemPosition);
            }
        }

    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        // invalidate runs before the parent hears of the change, and it runs even when no parent
        // is set.
        this.invalidate();
        if (this.parent != null && !this.hidden) {
            this.parent.onItemRangeInserted(this, positionStart, itemCount);
        }

    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        this.invalidate();
        if (this.parent != null) {
            this.parent.onItemRangeChanged(this, positionStart, itemCount);
        }

    }

    public final void notifyItemChanged(int position) {
        this.invalidate();
        if (this.parent != null && !this.hidden) {
            this.parent.onItemChanged(this, position);
        }

    }

    /**
     * Each decoration gets the same outRect, in list order.
     */
    public void getItemOffsets(int index, Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int itemPosition) {
        if (this.decorations.size() > 0) {
            for (Object decoration : this.decorations) {
                ((SectionDecoration) decoration).getItemOffsets(outRect, parent, itemPosition);
            }
        }

    }

    /**
     * No-op here; RootSection overrides it to drop its cached count.
     */
    public void invalidate() {
    }

    public void drawAfter(int index, Canvas c, RecyclerView parent, RecyclerView.State state, View view, int itemPosition) {
        if (this.decorations.size() > 0) {
            for (Object decoration : this.decorations) {
                ((SectionDecoration) decoration).getClass();
            }
        }

    }
}
