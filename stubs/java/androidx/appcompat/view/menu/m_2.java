// Stands in for appcompat's MenuBuilder.Callback under its shrunk name, as app.util.ActionHandler implements it.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public interface m_2 {
    boolean onMenuItemSelected(o_2 menu, MenuItem item);

    void onMenuModeChange(o_2 menu);
}
