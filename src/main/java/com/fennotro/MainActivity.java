/*
 * Starts the app: it enables crash reporting, subscribes to the "all" messaging topic, records
 * whether a notification opened it, and then runs initRemoteConfig. When online, that method sets
 * up Remote Config, queues a background fetch and reads the "turn_app_off" flag and numeric ids; a
 * true flag shows a blocking dialog, otherwise login starts in checkGoogleLogin. Login takes one
 * of two routes: an email request for Google login, or the mobile/password request built in
 * onResult from credentials saved in "login_pref". Each route sets loginStage before it sends its
 * request, and showStatus reads loginStage to decide how to handle the reply. A successful login
 * stores the customer id and token in AppUtils static fields and starts RechargeSummaryRequest.
 */
package com.fennotro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.util.NetworkUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fennotro.data.RemoteConfigFetcherWorker;

import app.callbacks.CallbackDispatcher;

import buttons.DialogButton;

import app.work.ActivityContextHolder;
import common.DialogHeader;
import common.DialogMessage;
import app.work.RechargeSummaryRequest;

import dialog.AlertDialogBuilder;

import app.util.ActionHandler;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;
import app.util.ViewFlags;
import app.util.StringResultCallback;

import in.thedreammoney.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.work.Constraints;
import androidx.work.NetworkType;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import androidx.work.OneTimeWorkRequest;

import androidx.work.WorkManager;

public class MainActivity extends AppCompatActivity implements StatusCallback, StringResultCallback {
    /**
     * Starting value of loginStage, also passed to ActivityContextHolder; while loginStage equals
     * it, showStatus matches neither branch and ignores what it is given.
     */
    public static final int STATE_IDLE = 0;
    /**
     * Read from the "IsNotification" extra in onCreate and passed on to every
     * RechargeSummaryRequest started here.
     */
    public Boolean isFromNotification = false;
    /**
     * Set just before each login request so showStatus can tell which request a reply belongs to.
     */
    public Integer loginStage = STATE_IDLE;
    /**
     * compareTo compares the Integer values, so the stage checks in showStatus do not depend on
     * boxed instances being identical.
     */
    public final Integer mobileLoginStage = 1;
    public final Integer passwordLoginStage = 2;
    /**
     * Decrypted in checkGoogleLogin and kept here, because showStatus must save it again after a
     * successful Google login reply.
     */
    public String googleEmail = "";

    /**
     * Queues one-off work for RemoteConfigFetcherWorker that WorkManager starts only once a
     * network connection exists; the work has no unique name, so each call adds another request.
     */
    public static void scheduleRemoteConfigFetch(Context context) {
        // Build constraints
        Constraints constraints1 = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(RemoteConfigFetcherWorker.class);
        request.setConstraints(constraints1);

        WorkManager.getInstance(context)
                .enqueue(Collections.singletonList(request.build()));
    }

    /**
     * Acts only when Status is false; the true branch is empty. Result is either one of the
     * ResultCodes strings or a JSON body, and loginStage decides which login's rules apply.
     */
    @Override
    public final void showStatus(String Result, boolean Status) {
        if (Status) {
        } else {
            //Checking if Mobile Login Method API is Called
            if (loginStage.compareTo(mobileLoginStage) == 0) {
                // For the mobile login, each of CODE_3, CODE_2, CODE_4 and CODE_5 shows its own
                // message and returns to LoginActivity. Any other text is parsed as JSON.
                if (Result.equals(ResultCodes.CODE_3.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.account_deactive));
                    openLoginScreen();
                } else if (Result.equals(ResultCodes.CODE_2.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                    openLoginScreen();
                } else if (Result.equals(ResultCodes.CODE_4.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_password));
                    openLoginScreen();
                } else if (Result.equals(ResultCodes.CODE_5.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_mobile_number));
                    openLoginScreen();
                } else {
                    try {
                        // Text that is not JSON or has no "status" key only prints the
                        // JSONException, and the user stays on this screen with no navigation.
                        JSONObject obj = new JSONObject(Result);
                        String status = obj.getString("status");

                        // Only a status equal to CODE_1 logs in: customer_id and token go into the
                        // static AppUtils fields before RechargeSummaryRequest starts. Any other
                        // status is ignored.
                        if (status.equals(ResultCodes.CODE_1.toString())){
                            AppUtils.userName = obj.getString("customer_id");
                            AppUtils.userPassword = obj.getString("token");

                            new RechargeSummaryRequest(false, isFromNotification).execute(this, this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            //Checking if Login with Password an Google Login is Called
            else if (loginStage.compareTo(passwordLoginStage) == 0) {
                // A CODE_2 reply to the Google login falls back to the saved mobile/password
                // login.
                if (Result.equals(ResultCodes.CODE_2.toString())) {
                    loginWithSavedCredentials();
                } else {
                    try {
                        JSONObject obj = new JSONObject(Result);
                        String status = obj.getString("status");
                        String customer_id, token, password;

                        // Only a literal "1" status saves the credentials. Other statuses, and any
                        // exception while parsing, leave the activity where it is.
                        if (status.equals("1")) {
                            customer_id = obj.getString("customer_id");
                            token = obj.getString("token");
                            password = obj.getString("password");

                            saveGoogleLoginCredentials(customer_id, token, googleEmail, password);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView tvVersion = findViewById(R.id.tvVersion);
        // The version label is fixed text; it is not read from the installed package.
        tvVersion.setText("Version v1.2");

        FirebaseCrashlytics myCrashlytics;
        myCrashlytics = FirebaseCrashlytics.getInstance();
        myCrashlytics.setCrashlyticsCollectionEnabled(true);
        String user_name = AppUtils.userName;

        // The completion listener is empty, so the result of the topic subscription is ignored.
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

            }
        });

        Intent intent = getIntent();
        // Without the extra, isFromNotification stays false.
        if (intent.hasExtra("IsNotification")) {
            isFromNotification = intent.getBooleanExtra("IsNotification", false);
        }

        // Runs last, so login begins only after connectivity and the config flags are checked.
        initRemoteConfig();
    }

    /**
     * Entry point of the startup flow; onActivityResult runs it again for request code 101.
     */
    public final void initRemoteConfig() {
        if (NetworkUtils.isConnected(MainActivity.this)) {
            try {
                // The app is initialised before getInstance. A minimum fetch interval of 0 stops
                // cached age from blocking fetches, and the XML defaults supply values until a
                // fetched config is activated.
                FirebaseApp.initializeApp(this);
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0).build();
                firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
                firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

                // The reads below do not wait for these async settings or for the queued fetch;
                // they use whatever values are active when they run.
                scheduleRemoteConfigFetch(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Starts as false and is reset to false if any read throws, so a failing config read
            // lets login go ahead.
            Boolean fetchAndActivate = false;
            try {
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                fetchAndActivate = firebaseRemoteConfig.getBoolean("turn_app_off");
                // Each id is read as a double and cut to an int, so 3.0 and 3.9 both become 3.
                // Only the static ViewFlags fields keep their values beyond this block.
                ViewFlags.ONE = Double.valueOf(firebaseRemoteConfig.getValue("prepaid_id").asDouble()).intValue();
                ViewFlags.TWO = Double.valueOf(firebaseRemoteConfig.getValue("postpaid_id").asDouble()).intValue();
                ViewFlags.FOUR = Double.valueOf(firebaseRemoteConfig.getValue("dth_id").asDouble()).intValue();
                int elec = Double.valueOf(firebaseRemoteConfig.getValue("electricity_id").asDouble()).intValue();
                ViewFlags.SEVEN = Double.valueOf(firebaseRemoteConfig.getValue("gas_id").asDouble()).intValue();
                int m5 = Double.valueOf(firebaseRemoteConfig.getValue("money_transfer_id").asDouble()).intValue();
                int p2 = Double.valueOf(firebaseRemoteConfig.getValue("pan_id").asDouble()).intValue();
                int ae2 = Double.valueOf(firebaseRemoteConfig.getValue("aeps_id").asDouble()).intValue();
                int uti2 = Double.valueOf(firebaseRemoteConfig.getValue("uti_services_id").asDouble()).intValue();
                int g3 = Double.valueOf(firebaseRemoteConfig.getValue("google_play_id").asDouble()).intValue();
                int u2 = Double.valueOf(firebaseRemoteConfig.getValue("utilities_payments_id").asDouble()).intValue();
                int m8 = Double.valueOf(firebaseRemoteConfig.getValue("money_transfer_2_id").asDouble()).intValue();
                int a2 = Double.valueOf(firebaseRemoteConfig.getValue("aeps_2_id").asDouble()).intValue();
                int cm2 = Double.valueOf(firebaseRemoteConfig.getValue("cms_id").asDouble()).intValue();
                int vip2 = Double.valueOf(firebaseRemoteConfig.getValue("vip_number_id").asDouble()).intValue();
                int w3 = Double.valueOf(firebaseRemoteConfig.getValue("water_park_id").asDouble()).intValue();
                int oup2 = Double.valueOf(firebaseRemoteConfig.getValue("open_upi_id").asDouble()).intValue();
                int upia2 = Double.valueOf(firebaseRemoteConfig.getValue("upi_apps_id").asDouble()).intValue();
                int i_in = Double.valueOf(firebaseRemoteConfig.getValue("icici_intent_id").asDouble()).intValue();
                int i_q = Double.valueOf(firebaseRemoteConfig.getValue("icici_qr_id").asDouble()).intValue();
                int i_cp = Double.valueOf(firebaseRemoteConfig.getValue("icici_collect_pay_id").asDouble()).intValue();
                int rp1 = Double.valueOf(firebaseRemoteConfig.getValue("rzp_credit_card_id").asDouble()).intValue();
                int rp2 = Double.valueOf(firebaseRemoteConfig.getValue("rzp_debit_card_id").asDouble()).intValue();
                int rp3 = Double.valueOf(firebaseRemoteConfig.getValue("rzp_netbanking_id").asDouble()).intValue();
                int rp4 = Double.valueOf(firebaseRemoteConfig.getValue("rzp_upi_id").asDouble()).intValue();
                int rp5 = Double.valueOf(firebaseRemoteConfig.getValue("rzp_vpa_id").asDouble()).intValue();
                int rp6 = Double.valueOf(firebaseRemoteConfig.getValue("rzp_qr_code_id").asDouble()).intValue();
                int rp7 = Double.valueOf(firebaseRemoteConfig.getValue("rzp_wallet_id").asDouble()).intValue();
                int cp = Double.valueOf(firebaseRemoteConfig.getValue("create_payment_link_id").asDouble()).intValue();
                int h_in = Double.valueOf(firebaseRemoteConfig.getValue("hdfc_intent_id").asDouble()).intValue();
                int cf_cc = Double.valueOf(firebaseRemoteConfig.getValue("cf_credit_card_id").asDouble()).intValue();
                int cf_dc = Double.valueOf(firebaseRemoteConfig.getValue("cf_debit_card_id").asDouble()).intValue();
                int cf_nb = Double.valueOf(firebaseRemoteConfig.getValue("cf_netbanking_id").asDouble()).intValue();
                int cf_upi = Double.valueOf(firebaseRemoteConfig.getValue("cf_upi_id").asDouble()).intValue();
                int cf_wl = Double.valueOf(firebaseRemoteConfig.getValue("cf_wallet_id").asDouble()).intValue();
                int upi_gw = Double.valueOf(firebaseRemoteConfig.getValue("upi_gateway_id").asDouble()).intValue();
            } catch (Exception e) {
                e.printStackTrace();
                fetchAndActivate = false;
            }

            // When the flag is true, a non-cancelable dialog with the system_down_view layout is
            // shown and login never starts; the transparent window background lets the layout draw
            // its own shape.
            if (fetchAndActivate) {
                String user_name = AppUtils.userName;
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                final LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                final View view = inflater.inflate(R.layout.system_down_view, null);
                builder.setView(view);
                builder.setCancelable(false);
                final Dialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                try {
                    // A failure in show is only printed and does not crash the activity.
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                checkGoogleLogin();
            }
        } else {
            // With no connection, no config or login work is done. The dialog holds a retry button
            // (CallbackDispatcher with 1) and a settings button (ActionHandler with 26).
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this,
                new DialogHeader(getResources().getString(R.string.no_internet), TextAlignment.CENTER, Gravity.CENTER),
                new DialogMessage(getResources().getString(R.string.no_internet_msg)),
                false,
                new DialogButton(getResources().getString(R.string.retry), R.drawable.ic_baseline_replay_24, new CallbackDispatcher(this, 1), 2),
                new DialogButton(getResources().getString(R.string.go_to_settings), R.drawable.ic_baseline_settings_24, new ActionHandler(this, 26), 2),
                -111,
                null);

            alertDialogBuilder.show();
        }
    }

    /**
     * Builds the mobile/password login. Saved values are decrypted and each field is then
     * encrypted again on its own. Str is sent as "ip", latitude and longitude are sent as
     * encrypted empty strings, and a missing preference is decrypted from "".
     */
    @Override
    public final void onResult(String Str) {
        SharedPreferences sharedPreferences = getSharedPreferences("login_pref", MODE_PRIVATE);
        String encMobileNumber = sharedPreferences.getString("username", "");
        String encPassword = sharedPreferences.getString("password", "");

        String mobileNumber = AppUtils.decrypt(encMobileNumber);
        String password = AppUtils.decrypt(encPassword);

        HashMap<String, String> postData = new HashMap<>();
        postData.put("mobile_number", AppUtils.encrypt(mobileNumber));
        postData.put("password", AppUtils.encrypt(password));
        postData.put("ip", AppUtils.encrypt(Str));
        postData.put("latitude", AppUtils.encrypt(""));
        postData.put("longitude", AppUtils.encrypt(""));
        postData.put("device_name", AppUtils.encrypt(Build.MODEL));

        // Set before execute so that showStatus handles the reply in its mobile-login branch.
        loginStage = mobileLoginStage;
        new ApiRequest(this, this, ApiUrls.loginUrl, postData, this, false).execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 repeats the login only when the result is RESULT_OK. Request 101 reruns
        // initRemoteConfig whatever the result code is, and other codes are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                checkGoogleLogin();
            }
        } else if (requestCode == 101) {
            initRemoteConfig();
        }
    }

    public final void checkGoogleLogin() {
        /* Checking If Saved Credentials from Google Account is Available or Not */
        SharedPreferences sharedPreferences = getSharedPreferences("google_login_pref", MODE_PRIVATE );
        String encEmail;
        Boolean isGoogleLogin;
        // Google login is used only when both keys exist and is_google_login is true; every other
        // case falls back to the saved mobile/password login.
        if (sharedPreferences.contains("is_google_login") && sharedPreferences.contains("email")) {
            isGoogleLogin = sharedPreferences.getBoolean("is_google_login", false);
            encEmail = sharedPreferences.getString("email", "");

            if (isGoogleLogin) {
                googleEmail = AppUtils.decrypt(encEmail);

                HashMap<String, String> postData = new HashMap<>();
                postData.put("email", AppUtils.encrypt(googleEmail));

                // Set before the request so that showStatus handles the reply in its Google-login
                // branch.
                loginStage = passwordLoginStage;
                new ApiRequest(this, this, ApiUrls.googleLoginUrl, postData, this, false).execute();
            } else {
                loginWithSavedCredentials();
            }
        } else {
            loginWithSavedCredentials();
        }
    }

    public final void loginWithSavedCredentials() {
        SharedPreferences sharedPreferences = getSharedPreferences("login_pref", MODE_PRIVATE );
        // Both keys must be present. Otherwise LoginActivity opens and finish removes this
        // activity, so Back does not return here.
        if (sharedPreferences.contains("username") && sharedPreferences.contains("password")) {
            new ActivityContextHolder(this, this, this, 26, STATE_IDLE).start();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public final void openLoginScreen() {
        // finish keeps this activity out of the back stack, so Back from LoginActivity does not
        // run this startup flow again.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Sets the static AppUtils fields and saves the Google login flag, the encrypted email and the
     * encrypted password under "pass"; the token is not saved. commit writes to disk before
     * RechargeSummaryRequest starts.
     */
    public final void saveGoogleLoginCredentials(String customerId, String token, String email, String pass) {
        AppUtils.userName = customerId;
        AppUtils.userPassword = token;

        SharedPreferences sharedPreferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_google_login", true);
        editor.putString("email", AppUtils.encrypt(email));
        editor.putString("pass", AppUtils.encrypt(pass));
        editor.commit();

        new RechargeSummaryRequest(false, isFromNotification).execute(this, this);
    }
}
