// Stands in for the floating search view library's SearchInputView (arimorty floatingsearchview, not served): its text
// field. The library's own key listener (app/search/SearchKeyListener) reads the R8 leftover field m.
package com.arlib.floatingsearchview.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchInputView extends AppCompatEditText {
    public static int m = 0;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
