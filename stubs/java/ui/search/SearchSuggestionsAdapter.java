// A piece of appcompat: SearchView's suggestions adapter (package-private in appcompat, under the names the shrunk
// build gave its members: w the search view, x_3 its searchable, g the suggestions query). ui.search.ItemFilter
// kind 0 is its cursor filter.
package ui.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

public abstract class SearchSuggestionsAdapter extends ResourceCursorAdapter {
    public final SearchView w;
    public final SearchableInfo x_3;

    public SearchSuggestionsAdapter(Context context, int layout, SearchView searchView, SearchableInfo searchable) {
        super(context, layout, null, true);
        this.w = searchView;
        this.x_3 = searchable;
    }

    /** Asks the searchable's suggestions provider for the rows that match the query. */
    public Cursor g(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(searchable.getSuggestAuthority());
        if (searchable.getSuggestPath() != null) {
            uri.appendEncodedPath(searchable.getSuggestPath());
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[] {query};
        } else {
            uri.appendPath(query);
        }
        // No limit parameter is added, while appcompat's version takes a limit and, when positive,
        // appends it as a query parameter.
        return mContext.getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }
}
