/*
 * Watches every activity's lifecycle to tell when the whole app goes to the background and comes
 * back, and tells the server at each of these changes. onCreate installs a crash handler and
 * registers this object for lifecycle events. onActivityStarted and onActivityStopped keep a count
 * of started activities; a qualifying stop sets lockRequired, and the next start clears it. Resume
 * and pause register and unregister a local receiver for "RechargePopup", so only the visible
 * activity gets popups. The saved-state callbacks write the static AppUtils login fields into each
 * activity's Bundle, and onActivityCreated reads them back.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.PushPopupReceiver;
import androidx.appcompat.app.CrashHandler;
import androidx.appcompat.widget.ApiRequest;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennotro.CustomerVerifyEmailOTP;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.EnterPIN;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.VerifyLoginOTP;
import com.fennotro.VerifyOTP;
import com.fennotro.add_money.AddMoney;
import com.fennotro.add_money.FundRequest;
import com.fennotro.add_money.cashfree.AddMoneyCashfreeVPA;
import com.fennotro.profile.Profile;
import com.fennotro.settings.VerifyEmailOTP;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.Customer;
import app.util.ResultCodes;
import app.util.StatusCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class Application extends android.app.Application implements
        android.app.Application.ActivityLifecycleCallbacks, StatusCallback {

    /**
     * Keeps the handler that was in place before onCreate replaced it with crashHandler.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public Activity currentActivity;
    /**
     * Counts activities between onStart and onStop: reaching 0 means nothing is visible, and going
     * back to 1 means the app came back.
     */
    public int startedActivityCount = 0;
    /**
     * Set on every stop from isChangingConfigurations, so the stop and start pair of a rotation is
     * not taken as leaving the app.
     */
    public boolean isChangingConfig = false;
    /**
     * Set when the app goes to the background from a qualifying screen and cleared once the start
     * request is sent, so each trip to the background causes at most one start request.
     */
    public Boolean lockRequired = false;
    public final CrashHandler crashHandler = new CrashHandler(this, 2);
    /**
     * Starts at 0 and becomes STATE_STOPPED or STATE_STARTED when a stop or start request is sent.
     */
    public Integer appState = 0;
    public final Integer STATE_STOPPED = 1;
    public final Integer STATE_STARTED = 2;
    public final PushPopupReceiver rechargePopupReceiver = new PushPopupReceiver(this, 3);

    @Override
    public final void onCreate() {
        super.onCreate();

        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // Registering in onCreate means every activity of the process, including the first one,
        // goes through the callbacks below.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Ignore the system font size so layouts keep their designed scale
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // With fontScale forced to 1.0, scaledDensity equals density, so sp units match dp units:
        // a density of 2.75 gives a scaledDensity of 2.75 whatever font size the user chose.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        activity.getResources().updateConfiguration(configuration, metrics);
        // A non-null bundle means the activity is being recreated, possibly after the process was
        // killed, so the static AppUtils fields are refilled from the keys written in
        // onActivitySaveInstanceState.
        if (savedInstanceState != null) {
            AppUtils.userName = savedInstanceState.getString("USER_ID");
            AppUtils.userPassword = savedInstanceState.getString("TOKEN");
            AppUtils.session = (Customer) savedInstanceState.getSerializable("USER");
            AppUtils.notifications = (ArrayList) savedInstanceState.getSerializable("NEWS");
            AppUtils.appToken = savedInstanceState.getString("FIREBASE_TOKEN");
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        startedActivityCount++;
        // Only the change from zero to one started activity counts as a return; isChangingConfig
        // still holds the value from the last stop, so the restart after a rotation is skipped.
        if (startedActivityCount == 1 && !isChangingConfig) {
            // Sends the start request only when a background stop set lockRequired, a user name is
            // set and the activity is not one of the listed profile, PIN, OTP or add-money
            // screens; userName must not be null, because equals is called on it.
            if (lockRequired && !AppUtils.userName.equals("") && !(activity instanceof Profile) &&
                    !(activity instanceof AddMoney) && !(activity instanceof EnterPIN) &&
                    !(activity instanceof CustomerVerifyEmailOTP) && !(activity instanceof CustomerVerifyMobileOTP) &&
                    !(activity instanceof VerifyEmailOTP) && !(activity instanceof VerifyLoginOTP) &&
                    !(activity instanceof VerifyOTP) && !(activity instanceof VerifyFirebaseMobileOTP) &&
                    !(activity instanceof VerifyLoginEmailOTP) && !(activity instanceof AddMoneyCashfreeVPA) &&
                    !(activity instanceof FundRequest) && !(activity instanceof UserRegVerifyOTP)) {
                appState = STATE_STARTED;

                HashMap<String, String> params = new HashMap<>();
                new ApiRequest(activity, activity, ApiUrls.appStartUrl, params, Application.this, Boolean.FALSE).execute();

                lockRequired = false;
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Undoes the register in onActivityResumed; the single receiver instance moves from one
        // resumed activity to the next.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(rechargePopupReceiver);

        // Hides the soft keyboard of the focused view so it does not stay open over the next
        // screen.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
        LocalBroadcastManager.getInstance(activity).registerReceiver(rechargePopupReceiver, new IntentFilter("RechargePopup"));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Read before the count drops, so the next start can tell a configuration change from a
        // real return.
        isChangingConfig = activity.isChangingConfigurations();
        startedActivityCount--;
        // Example: with A and B both started, stopping A leaves 1 and nothing happens; when B
        // stops the count reaches 0 and, unless B is rotating, the app counts as in the
        // background.
        if (startedActivityCount == 0 && !isChangingConfig) {
            // Uses the same list of excluded screens as the start check; leaving the app from one
            // of them keeps lockRequired false, so no start request follows.
            if (!AppUtils.userName.equals("") && !(activity instanceof Profile) &&
                    !(activity instanceof AddMoney) && !(activity instanceof EnterPIN) &&
                    !(activity instanceof CustomerVerifyEmailOTP)  && !(activity instanceof CustomerVerifyMobileOTP) &&
                    !(activity instanceof VerifyEmailOTP) && !(activity instanceof VerifyLoginOTP) &&
                    !(activity instanceof VerifyOTP) && !(activity instanceof VerifyFirebaseMobileOTP) &&
                    !(activity instanceof VerifyLoginEmailOTP) && !(activity instanceof AddMoneyCashfreeVPA) &&
                    !(activity instanceof FundRequest) && !(activity instanceof UserRegVerifyOTP)) {
                lockRequired = true;
                appState = STATE_STOPPED;

                HashMap<String, String> params = new HashMap<>();
                new ApiRequest(activity, activity, ApiUrls.appStopUrl, params, Application.this, Boolean.FALSE).execute();
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // These keys must match the ones read in onActivityCreated.
        outState.putString("USER_ID", AppUtils.userName);
        outState.putString("TOKEN", AppUtils.userPassword);
        outState.putSerializable("USER", AppUtils.session);
        outState.putSerializable("NEWS", AppUtils.notifications);
        outState.putString("FIREBASE_TOKEN", AppUtils.appToken);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void showStatus(String status, boolean override) {
        // Reacts only after appState has been set by a start or stop request.
        if (appState.compareTo(STATE_STOPPED) == 0 || appState.compareTo(STATE_STARTED) == 0) {
            status.equals(ResultCodes.CODE_1.toString());
        }
    }
}
