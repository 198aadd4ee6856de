/*
 * Contract for one kind of list item: canHandle claims items, createViewHolder builds their views,
 * and bindViewHolder fills them.
 */
package sections;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class ItemBinder {

    public ArrayList items = new ArrayList();

    public abstract boolean canHandle(Object item);

    public abstract ItemViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(ItemViewHolder holder, Object item);

    /**
     * Default is one span for every position.
     */
    public int getSpanSize(int position) {
        return 1;
    }
}
