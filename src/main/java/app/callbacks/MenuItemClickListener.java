/*
 * Forwards a view click to the home activity's options menu handler for one fixed menu item, so a
 * custom menu view behaves like selecting that menu entry. Every mode takes the same path.
 */
package app.callbacks;

import android.view.MenuItem;
import android.view.View;

import com.fennotro.HomeActivity;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeActivity activity;
    /**
     * This is the menu item passed to onOptionsItemSelected on each click.
     */
    public final MenuItem item;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MenuItem menuItem = this.item;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                homeActivity.onOptionsItemSelected(menuItem);
                return;
            case 1:
                homeActivity.onOptionsItemSelected(menuItem);
                return;
            default:
                homeActivity.onOptionsItemSelected(menuItem);
        }
    }

    public MenuItemClickListener(HomeActivity homeActivity, MenuItem menuItem, int i) {
        this.mode = i;
        this.activity = homeActivity;
        this.item = menuItem;
    }
}
