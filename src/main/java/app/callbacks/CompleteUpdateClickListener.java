/*
 * Click handler for home screen views, with behaviour picked by mode. Mode 0 shows a coming-soon
 * toast. Any other mode asks the Play update manager to complete an update that has already
 * downloaded.
 */
package app.callbacks;

import android.view.View;

import com.fennotro.HomeActivity;

import app.util.AppUtils;
import app.util.DefaultValues2;

import in.thedreammoney.R;

public final class CompleteUpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                Boolean initialized = HomeActivity.initialized;
                int type = DefaultValues2.DEFAULT_TYPE;
                AppUtils.showToast(homeActivity, homeActivity.getResources().getString(R.string.coming_soon));
                return;
            default:
                homeActivity.appUpdateManager.completeUpdate();
        }
    }

    public CompleteUpdateClickListener(HomeActivity homeActivity, int i) {
        this.mode = i;
        this.activity = homeActivity;
    }
}
