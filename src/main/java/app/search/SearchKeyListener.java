/*
 * Key listener for a SearchInputView that tests for Enter but always returns false. No key event
 * is consumed, so every key still reaches the view's other handling.
 */
package app.search;

import android.view.KeyEvent;
import android.view.View;

import com.arlib.floatingsearchview.util.view.SearchInputView;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchInputView view;

    public SearchKeyListener(SearchInputView searchInputView) {
        this.view = searchInputView;
    }

    @Override
    public final boolean onKey(View v, int i, KeyEvent keyEvent) {
        // 66 is the Enter key code.
        if (i == 66) {
            int value = SearchInputView.m;
            this.view.getClass();
        }
        return false;
    }
}
