/*
 * A section holding one loading marker item whose side flags are a fixed value.
 */
package sections;

import selection.ItemMetaData;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadingSection extends Section {

    public Object item;
    public ItemMetaData state;

    public LoadingSection() {
        // state has no initializer and parent is still null here, so this branch runs and the
        // notify call only reaches invalidate.
        if (this.state == null) {
            this.state = new ItemMetaData();
            this.item = "LoadingItem";
            this.notifyItemRangeInserted(0, 1);
        } else {
            this.item = "LoadingItem";
            this.notifyItemChanged(0);
        }
    }

    @Override
    public final int getItemCount() {
        return this.hidden ? 0 : (this.item != null ? 1 : 0);
    }

    @Override
    public final Object getItem(int position) {
        return this.item;
    }

    @Override
    public final int getSpanSize(int maxSpanSize, int spanIndex, RecyclerView.LayoutManager layout) {
        // 15 equals 1|2|4|8.
        return 15;
    }
}
