/*
 * Handles clicks on several home-screen controls, with the int given at construction choosing the
 * action. Action 0 reloads home data through an API request, 1 to 3 open transaction history, the
 * wallet summary and the news list, and any other value opens the QR add-money screen. Data
 * already held by the fragment, its notification list and UPI id, is handed to the screens that
 * need it as intent extras.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.ParsedApiRequest;

import app.util.AppConstants;

import com.fennotro.NewsList;
import com.fennotro.add_money.cashfree.CashfreeQR;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.WalletSummary;
import com.fennotro.ui.HomeFragment;

import java.util.HashMap;

public final class NavigationClickListener implements View.OnClickListener {
    public final int actionType;
    public final HomeFragment fragment;

    public NavigationClickListener(HomeFragment homeFragment, int i) {
        this.actionType = i;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                // The home data request is sent with an empty parameter map, and the fragment
                // itself is passed along with the context and activity; execute starts it at once.
                new ParsedApiRequest(homeFragment.requireContext(), homeFragment.requireActivity(), AppConstants.homeDataUrl, new HashMap(), this.fragment, Boolean.TRUE, 8).execute();
                return;
            case 1:
                homeFragment.startActivity(new Intent(homeFragment.requireContext(), TransactionHistory.class));
                return;
            case 2:
                homeFragment.startActivity(new Intent(homeFragment.requireContext(), WalletSummary.class));
                return;
            case 3:
                Intent intent = new Intent(homeFragment.requireContext(), NewsList.class);
                // The news screen gets the fragment's notification list under the "NewsList" key.
                intent.putExtra("NewsList", homeFragment.notificationList);
                homeFragment.startActivity(intent);
                return;
            // Every action value outside 0 to 3 ends up here, including negative ones.
            default:
                Intent intent2 = new Intent(homeFragment.requireContext(), CashfreeQR.class);
                // The QR screen reads the UPI id from the "vpa" extra.
                intent2.putExtra("vpa", homeFragment.upiId);
                homeFragment.startActivity(intent2);
                return;
        }
    }
}
