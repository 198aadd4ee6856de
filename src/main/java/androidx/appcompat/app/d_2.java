package androidx.appcompat.app;

import android.view.View;

/**
 * The app's click handlers that R8 merged into one class: the kind picks the screen's action, the host is the
 * screen (or adapter) that the action belongs to.
 */
public final class d_2 implements View.OnClickListener {
    public final Object host;
    public final int kind;

    public d_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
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
