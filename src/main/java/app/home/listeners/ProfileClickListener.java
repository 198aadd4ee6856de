/*
 * Routes clicks on profile-screen items according to the int fixed at construction. Values 0 to 3
 * open the profile, change-password, change-PIN and refer screens. Value 4 asks for logout
 * confirmation in a dialog, and any other value opens the app's store listing. The fragment is
 * reused as both the launching component and the owner of the dialog callbacks.
 */
package app.home.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.callbacks.CallbackDispatcher;
import app.callbacks.MultiCallback;

import app.util.AppUtils;

import buttons.DialogButton;

import com.fennotro.profile.ChangePIN;
import com.fennotro.profile.ChangePassword;
import com.fennotro.profile.Profile;
import com.fennotro.profile.ReferAndEarn;
import com.fennotro.ui.ProfileFragment;

import common.DialogHeader;
import common.DialogMessage;

import dialog.AlertDialogBuilder;

import in.thedreammoney.R;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

public final class ProfileClickListener implements View.OnClickListener {
    public final int actionType;
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment profileFragment, int i) {
        this.actionType = i;
        this.fragment = profileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), Profile.class));
                return;
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), ChangePassword.class));
                return;
            case 2:
                fragment.startActivity(new Intent(fragment.requireContext(), ChangePIN.class));
                return;
            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), ReferAndEarn.class));
                return;
            case 4:
                int i2 = ProfileFragment.ZERO;
                // The confirmation dialog has a centered title and two buttons, each with an icon.
                // Logout hands the fragment to a MultiCallback and No hands it to a
                // CallbackDispatcher, so the actual logout work happens in those callbacks rather
                // than here. The dialog is shown immediately.
                new AlertDialogBuilder(fragment.requireActivity(), new DialogHeader(fragment.getResources().getString(R.string.logout), TextAlignment.CENTER, 17), new DialogMessage(fragment.getResources().getString(R.string.are_you_sure_you_want_to_logout)), false, new DialogButton(fragment.getResources().getString(R.string.logout), R.drawable.ic_baseline_power_settings_new_24, new MultiCallback(fragment, 11), 2), new DialogButton(fragment.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new CallbackDispatcher(fragment, 10), 2), -111, null).show();
                return;
            default:
                Context context = fragment.requireContext();
                fragment.requireActivity();
                String str = AppUtils.userName;
                try {
                    // A market: URI needs an installed store app; when none handles it,
                    // startActivity throws, the exception is printed and the click does nothing.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=in.thedreammoney")));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
