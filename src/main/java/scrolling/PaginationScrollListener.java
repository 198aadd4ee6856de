/*
 * On every scroll it checks whether the last adapter position is visible and holds the loading
 * marker. If so, it records the item count and calls loadNextPage. The count guard then blocks
 * further calls until the list changes length.
 */
package scrolling;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PaginationCallback;

import sections.SectionedAdapter;

/**
 * Asks for the next page once the list's loading row comes into view, and once only for each
 * length of the list, so that a page is not asked for twice.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final SectionedAdapter adapter;
    public final PaginationCallback callback;
    public int requestedCount = -1;

    public PaginationScrollListener(SectionedAdapter adapter, PaginationCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = adapter.getItemCount();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager, grid subclasses included, can report the last visible
        // position; lists with other managers never page.
        if (count == 0 || count == requestedCount || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == count - 1
                && "LoadingItem".equals(adapter.rootSection.getItem(count - 1))) {
            // For example, with 21 rows 21 is stored, and later scrolls ask for nothing until a
            // new page changes the count.
            requestedCount = count;
            callback.loadNextPage();
        }
    }
}
