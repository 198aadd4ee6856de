/*
 * Couples a paged RecyclerView with its trailing loading row. The ItemBinder claims only the
 * loading section's item and builds a full-width ProgressBar for it. Binding that row posts
 * onLoadMore through the view's message queue. emptyList and isLoading gate the request. isLoading
 * stays true until something clears it, such as dismissLoadingModel, so a row that is bound again
 * doesn't ask twice.
 */
package emptyview;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.views.EmptyRecyclerView;

import sections.ItemBinder;
import sections.ItemViewHolder;
import sections.LoadingSection;
import sections.SectionedAdapter;

/**
 * The "more to come" row at the end of a paged list: itemBinder shows the loading section's row,
 * and showing it asks for the next page (onLoadMore) unless one is already loading. emptyList
 * is true while the loading row is there; dismissLoadingModel removes it once all is loaded.
 */
public class BaseEmptyHolder {
    public final EmptyRecyclerView recyclerView;
    public boolean emptyList = false;
    public boolean isLoading = false;
    public LoadingSection loadingSection;
    public final ItemBinder itemBinder = new ItemBinder() {
        @Override
        public boolean canHandle(Object item) {
            // The item is matched by identity with the section's own item, so an equal object
            // elsewhere in the list is not taken for the loading row. With no section set, nothing
            // is claimed.
            return loadingSection != null && item == loadingSection.item;
        }

        @Override
        public ItemViewHolder createViewHolder(ViewGroup parent) {
            // A bare ProgressBar is the whole row. Giving it the RecyclerView's own LayoutParams
            // type with MATCH_PARENT width makes it span the list.
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(progressBar);
        }

        @Override
        public void bindViewHolder(ItemViewHolder holder, Object item) {
            // The row is bound every time it scrolls into view. The flag lets only the first bind
            // since the last reset start a load.
            if (!isLoading && emptyList) {
                isLoading = true;
                // Not during the layout pass that binds the row.
                recyclerView.post(BaseEmptyHolder.this::onLoadMore);
            }
        }
    };

    public BaseEmptyHolder(EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Asks the list's screen for the next page; a list that pages by itself does nothing here. */
    public void onLoadMore() {
    }

    /**
     * Clearing emptyList as well as isLoading means a stray bind of the row after this call can't
     * start another load.
     */
    public void dismissLoadingModel() {
        emptyList = false;
        isLoading = false;
        if (loadingSection != null) {
            loadingSection.hidden = true;
        }
        // The adapter's counts and row types are cached: drop them, or the hidden row is still asked for.
        if (recyclerView.getAdapter() instanceof SectionedAdapter) {
            ((SectionedAdapter) recyclerView.getAdapter()).rootSection.invalidate();
            ((SectionedAdapter) recyclerView.getAdapter()).resetPositions();
        }
        // Any adapter gets a full refresh, so the hidden row disappears whatever the adapter type;
        // with no adapter set, nothing is redrawn.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
