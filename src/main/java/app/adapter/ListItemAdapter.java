/*
 * Array adapter that shows each item in the R.id.txt view of R.layout.list_item. Its filter is an
 * ItemFilter chosen by the filter type given at construction.
 */
package app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import in.thedreammoney.R;

import java.util.ArrayList;

import ui.search.ItemFilter;

public final class ListItemAdapter extends ArrayAdapter {
    public final int filterType;

    public ListItemAdapter(Context context, ArrayList arrayList, int i) {
        super(context, R.layout.list_item, R.id.txt, arrayList);
        this.filterType = i;
    }

    /**
     * A new filter is built on every call. Type 0 gets ItemFilter variant 3, and every other value
     * gets variant 4.
     */
    public final Filter getFilter() {
        switch (this.filterType) {
            case 0:
                return new ItemFilter(this, 3);
            default:
                return new ItemFilter(this, 4);
        }
    }
}
