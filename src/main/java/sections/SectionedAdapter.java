/*
 * RecyclerView adapter that shows the items of a RootSection, choosing for each position the first
 * registered ItemBinder that accepts its item. The binder's index in binders serves as the view
 * type, so onCreateViewHolder and bindItem fetch the same binder back by that index. View types
 * are cached per position in viewTypePool, and the position caches last until resetPositions
 * clears them.
 */
package sections;

import android.view.ViewGroup;

import androidx.appcompat.widget.q3_2;
import androidx.recyclerview.widget.RecyclerView;

import selection.PositionCache;
import selection.SelectionController;
import app.util.MultiCallback;

import java.util.ArrayList;
import java.util.List;

public final class SectionedAdapter extends RecyclerView.Adapter {

    public final q3_2 spanSizeLookup;
    public final RootSection rootSection=new RootSection();
    /**
     * Earlier binders win when several can handle an item, and an index is a view type, so
     * reordering changes the types.
     */
    public final ArrayList binders = new ArrayList();
    public final int spanCount;
    public final PositionCache headerPool;
    public final PositionCache footerPool;
    public final PositionCache viewTypePool;

    public void addSection(Section section) {
        if (section != null) {
            // A section can belong to only one parent; registering it twice throws.
            if (section.parent != null) {
                throw new IllegalStateException("Section is already has a parent!");
            }
            RootSection root = rootSection;
            section.parent = root;
            root.sections.add(section);
            // Reports the section's current items at local position 0; RootSection shifts that by
            // the counts of earlier sections.
            section.notifyItemRangeInserted(0, section.getItemCount());
        }
    }

    public final SelectionController decoration = new SelectionController(this);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemViewHolder holder = ((ItemBinder) binders.get(viewType)).createViewHolder(viewGroup);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ItemViewHolder) viewHolder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        bindItem((ItemViewHolder) viewHolder, position, list);
    }

    public void bindItem(ItemViewHolder holder, int position, List payloads) {
        ItemBinder binder=(ItemBinder) binders.get(holder.getItemViewType());
        // The item is stored on the holder before the binder runs; payloads do not change how it
        // is bound.
        holder.item=rootSection.getItem(position);
        if (payloads.size() == 0) {
            binder.bindViewHolder(holder, holder.item);
        } else {
            binder.bindViewHolder(holder, holder.item);
        }
    }

    @Override
    public int getItemCount() {
        return rootSection.getItemCount();
    }

    @Override
    public int getItemViewType(final int position) {
        // -1 marks a position with no cached type yet.
        final int type = viewTypePool.values.get(position, -1);
        if (type != -1) {
            return type;
        }
        final Object item = rootSection.getItem(position);
        int index=0;
        for(Object binder: binders){
            if(((ItemBinder)binder).canHandle(item)){
                // The choice is cached by position, so a moved item keeps its old type until
                // resetPositions runs.
                viewTypePool.values.append(position,index);
                return index;
            }
            index++;

        }
        // Throws when no binder accepts the item.
        throw new IllegalStateException("ItemBinder not found for position. Item = " + item);
    }


    public ItemBinder getBinder(int position) {
        return (ItemBinder) binders.get(getItemViewType(position));
    }

    


    public SectionedAdapter() {
        super();
        q3_2 SpanSize= new q3_2(new PositionCache());
        PositionCache headerPool= new PositionCache();
        PositionCache footerPool= new PositionCache();
        PositionCache itemPool= new PositionCache();
        spanCount=1;
        MultiCallback callback = new MultiCallback(this, 10);
        spanSizeLookup=SpanSize;
        spanSizeLookup.d=this;
        // Root change events go to the MultiCallback, already turned into global positions.
        rootSection.parent=callback;
        this.headerPool = headerPool;
        this.footerPool = footerPool;
        this.viewTypePool = itemPool;

    }


    /**
     * Clears cached view types and span data so they are recomputed after positions change.
     */
    public void resetPositions() {
        spanSizeLookup.e.values.clear();
        spanSizeLookup.invalidateSpanIndexCache();
        footerPool.values.clear();
        headerPool.values.clear();
        viewTypePool.values.clear();
    }


}
