/*
 * Opens a service option when its view is clicked by passing the fragment and the option to
 * HomeFragment.openService. Both branches make the same call, so the action value makes no
 * difference to what happens.
 */
package app.home.listeners;

import android.view.View;

import app.util.ServiceOption;

import com.fennotro.ui.HomeFragment;

public final class ReloadClickListener implements View.OnClickListener {
    public final int actionType;
    public final HomeFragment fragment;
    public final ServiceOption item;

    /**
     * The option is captured when the listener is built, so each clicked view opens the item it
     * was bound with.
     */
    public ReloadClickListener(HomeFragment homeFragment, ServiceOption serviceOption, int i) {
        this.actionType = i;
        this.fragment = homeFragment;
        this.item = serviceOption;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        ServiceOption serviceOption = this.item;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                HomeFragment.openService(homeFragment, serviceOption);
                return;
            default:
                HomeFragment.openService(homeFragment, serviceOption);
                return;
        }
    }
}
