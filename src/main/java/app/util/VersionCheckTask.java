/*
 * Background check that fetches the published version text from the app's store page with jsoup
 * and compares it on the main thread with the installed versionName. doInBackground records in
 * checkSucceeded whether the fetch worked and returns the fetched text or the cached one.
 * onPostExecute acts only when checkSucceeded is true. When the two versions differ, ignoring
 * case, it shows an update dialog on the listener, which must be a HomeActivity.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.fennotro.HomeActivity;

import in.thedreammoney.R;

import app.callbacks.AppUpdateFailureListener;
import app.callbacks.UpdateFlowListener;
import dialog.AlertDialogBuilder;
import buttons.DialogButton;
import common.DialogHeader;
import common.DialogMessage;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;
import app.recharge.ui.AppStorePage;

import org.jsoup.Connection;
import org.jsoup.select.Elements;

public final class VersionCheckTask extends AsyncTask {
    public final Context context;
    public boolean updateAvailable;
    public final UpdateListener listener;
    public String latestVersion = "";
    public String cachedVersion = "";
    public boolean checkSucceeded;

    public VersionCheckTask(Context context2, UpdateListener updateListener) {
        this.listener = updateListener;
        this.context = context2;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        String str;
        check:
        {
            try {
                // The flag is set first and cleared on the no-network path and after any
                // exception, so onPostExecute sees false whenever no version was read. An empty
                // selection makes ownText run on null and lands in the same catch.
                this.checkSucceeded = true;
                if (NetworkUtils.isConnected(this.context)) {
                    // read the published version from the store page
                    Connection connection = AppStorePage.connect();
                    // Gives the page fetch a 60 second timeout.
                    connection.timeout(60000);
                    Elements elements = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)");
                    str = (elements.isEmpty() ? null : elements.get(0)).ownText();
                    this.cachedVersion = str;
                    return str;
                }
                this.checkSucceeded = false;
                break check;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable unused) {
            }
            this.checkSucceeded = false;
        }
        // Reached only when the fetch failed; onPostExecute ignores this value because
        // checkSucceeded is false.
        str = this.cachedVersion;
        return str;
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        boolean z = this.checkSucceeded;
        UpdateListener listener2 = this.listener;
        if (z) {
            this.latestVersion = str;
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Any difference in the version text counts as an update, including an older store
            // version. Installed "2.1" against store "2.1" shows nothing, while "2.1" against
            // "2.2" shows the dialog.
            if (packageInfo.versionName.equalsIgnoreCase(this.latestVersion)) {
                this.updateAvailable = false;
            } else {
                this.updateAvailable = true;
            }
            if (this.updateAvailable) {
                // The listener is cast to HomeActivity, so any other UpdateListener throws
                // ClassCastException here once an update is found.
                HomeActivity homeActivity = (HomeActivity) listener2;
                String string = homeActivity.getResources().getString(R.string.app_name);
                TextAlignment textAlignment = TextAlignment.CENTER;
                // The update-now button hands off to AppUpdateFailureListener and the no button to
                // UpdateFlowListener, both built with the HomeActivity.
                new AlertDialogBuilder(homeActivity, new DialogHeader(string, textAlignment, 17), new DialogMessage(homeActivity.getResources().getString(R.string.app_update_available)), false, new DialogButton(homeActivity.getResources().getString(R.string.update_now), R.drawable.ic_baseline_exit_to_app_24, new AppUpdateFailureListener(homeActivity, 3), 2), new DialogButton(homeActivity.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new UpdateFlowListener(homeActivity, 2), 2), -111, null).show();
            }
        }
    }
}
