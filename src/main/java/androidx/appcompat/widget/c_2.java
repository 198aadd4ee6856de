package androidx.appcompat.widget;

import android.view.View;

/**
 * The app's row and dialog click handlers that R8 merged into one class: the kind picks the action, the host is the
 * adapter or screen, the item is the row's model (or the view or dialog that the action needs).
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object item;

    public c_2(int kind, Object host, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // KINDS: each screen's kinds go here, in the order of their numbers
            default:
                break;
        }
    }
}
