/*
 * Sends each change of a search query to the matching list adapter's ItemFilter, so the list
 * narrows as the user types. The mode picks the adapter type: 0 for MemberAdapter, 1 and any other
 * value for ReportListAdapter. The modes for ReportListAdapter differ only in how the filter is
 * first built. Submitting the query does nothing here.
 */
package app.listeners;

import android.widget.ArrayAdapter;
import android.widget.SearchView;

import ui.search.ItemFilter;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ArrayAdapter adapter;
    public final int mode;

    public SearchQueryListener(ArrayAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        switch (mode) {
            case 0:
                MemberAdapter m = (MemberAdapter) adapter;
                if (m.filter == null) {
                    m.filter = new ItemFilter(m);
                }
                m.filter.filter(s);
                break;
            case 1:
                ReportListAdapter l = (ReportListAdapter) adapter;
                if (l.filter == null) {
                    l.filter = new ItemFilter(l);
                }
                l.filter.filter(s);
                break;
            default:
                ReportListAdapter r = (ReportListAdapter) adapter;
                if (r.filter == null) {
                    // The filter is built only when the adapter has none, so a ReportListAdapter
                    // keeps whichever ItemFilter form was created first, either with or without
                    // the extra 0 argument.
                    r.filter = new ItemFilter(r, 0);
                }
                r.filter.filter(s);
                break;
        }
        return false;
    }
}
