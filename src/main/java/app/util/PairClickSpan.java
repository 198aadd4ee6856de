/*
 * A clickable span drawn as an underlined link. On click it collapses the text selection and then
 * forwards the click to the View.OnClickListener held as its pair's second value.
 */
package app.util;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

public final class PairClickSpan extends ClickableSpan {
    // first: the linked text, second: the click listener to run
    public final Pair pair;

    public PairClickSpan(Pair pair) { this.pair = pair; }

    @Override
    public final void onClick(View widget) {
        // Collapsing the selection to 0 before the listener runs keeps the clicked link from
        // staying highlighted. The widget must be a TextView holding Spannable text, which
        // linkifyCheckBox provides.
        Selection.setSelection(((Spannable) ((TextView) widget).getText()), 0);
        widget.invalidate();
        ((View.OnClickListener) this.pair.second).onClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // linkColor is taken from the TextView's link text colour.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
