/*
 * Runs the app's main screen. It ties the toolbar and bottom bar to one NavController, opens the
 * notifications screen when launched from a notification, and starts an in-app update check whose
 * handlers depend on a remote-config flag. onResume counts unread notifications from a JSON array
 * in shared preferences, stores the count in notificationCount and rebuilds the options menu so
 * onCreateOptionsMenu can show or hide the badge. Before the support and share menu actions start
 * an ApiRequest, they set requestType, and showStatus reads it to decide how to parse the reply.
 * Static lists and session values are written to and read back from the saved instance state.
 */
package com.fennotro;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ApiRequest;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import androidx.activity.result.contract.ActivityResultContracts;

import app.callbacks.ApiConfig;
import app.callbacks.AppUpdateFailureListener;
import app.callbacks.AppUpdateStateHandler;
import app.callbacks.CompleteUpdateClickListener;
import app.callbacks.InstallStateListener;
import app.callbacks.MenuItemClickListener;
import app.callbacks.UpdateFlowListener;


import dialog.AlertDialogBuilder;

import common.DialogHeader;
import common.DialogMessage;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;


import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.util.ActivityHost;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DefaultValues2;
import app.util.ServiceOption;
import app.util.StatusCallback;
import app.util.VersionCheckTask;

import in.thedreammoney.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;


import androidx.core.content.ContextCompat;

import buttons.DialogButton;

/**
 * Passes itself to ApiRequest as both the ActivityHost and the StatusCallback, so every server
 * reply started here comes back through showStatus on this instance.
 */
public class HomeActivity extends AppCompatActivity implements ActivityHost, StatusCallback {

    public NavController navController;
    public RelativeLayout container;
    public TextView notificationBadge;
    /**
     * Static, so each onCreate overwrites them and they always point at the views of the most
     * recently created instance.
     */
    public static BottomNavigationView bottomNavigationView;
    public static FloatingActionButton bankingFab;

    /**
     * Set to true only at the end of onCreate, after navigation and the update check have been
     * started.
     */
    public static Boolean initialized = false;
    public Boolean isNotification = false;
    /**
     * Read by onCreateOptionsMenu to decide whether the share item is visible. Saved and restored
     * with instance state together with accessCodes.
     */
    public static ArrayList<ServiceOption> serviceStatus = new ArrayList<>();
    public static ArrayList accessCodes = new ArrayList<>();

    public AppUpdateManager appUpdateManager;
    /**
     * Chooses the update handlers in onCreate and onResume, and whether onPause unregisters
     * installStateListener. It is forced to true when the remote-config read throws.
     */
    public boolean mandatoryUpdate = false;
    public final boolean initialFlag = true;

    /**
     * Zero means no request yet. It is set to whatsappRequestCode (1) or shareRequestCode (2) just
     * before an ApiRequest starts, and showStatus compares against it. Only one value is kept, so
     * a second tap before the first reply arrives changes how that first reply is handled.
     */
    public Integer requestType = 0;
    public final Integer whatsappRequestCode = 1;
    /**
     * Written by onResume as a decimal string and copied into the badge by onCreateOptionsMenu. It
     * starts at "0", so the badge is hidden until a count is stored.
     */
    public String notificationCount = "0";
    public final Integer shareRequestCode = 2;

    /**
     * The snackbar stays up until the user acts on it. It is anchored to container, so it can only
     * be shown after onCreate has set that view. The RESTART action hands the activity to
     * CompleteUpdateClickListener with mode 1.
     */
    public static void showUpdateDownloadedSnackbar(HomeActivity activity) {
        Snackbar snackbar = Snackbar.make(activity.container, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new CompleteUpdateClickListener(activity, 1));
        snackbar.setActionTextColor(activity.getResources().getColor(R.color.yellow));
        snackbar.show();
    }

    /**
     * Replaces any earlier appUpdateManager with a new one before asking for update info. Only
     * exceptions thrown while setting up the request reach the catch, which then falls back to
     * VersionCheckTask with the application context. Failures that arrive later go to the failure
     * listener instead.
     */
    public final void checkAppUpdate() {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(new AppUpdateStateHandler(this, 3))
                    .addOnFailureListener(new UpdateFlowListener(this, 3));
        } catch (Exception e) {
            e.printStackTrace();
            new VersionCheckTask(getApplicationContext(), this).execute();
        }
    }

    /**
     * Registered in a field initializer, so registration happens before onCreate. The Activity
     * Result API requires launchers to be registered before the activity is started.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new com.google.firebase.inappmessaging.a_2(this, 22));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bottomNavigationView = findViewById(R.id.custom_nav_view);
        container = findViewById(R.id.container);
        bankingFab = findViewById(R.id.fabBanking);

        Intent intent = getIntent();
        // The extra defaults to false, so a missing or non-boolean extra leaves the notification
        // redirect off.
        if (intent.hasExtra("IsNotification")) {
            isNotification = intent.getBooleanExtra("IsNotification", false);
        }

        // Set up the Action Bar with the NavController.
        Set<Integer> setTopLevelDestinations = new HashSet<>();
        // Destinations in this set show no Up arrow in the action bar. Any other destination gets
        // one.
        setTopLevelDestinations.add(R.id.navigation_home);
        setTopLevelDestinations.add(R.id.navigation_reports);
        setTopLevelDestinations.add(R.id.navigation_profile);
        setTopLevelDestinations.add(R.id.navigation_settings);
        AppBarConfiguration appBarConfig = new AppBarConfiguration.Builder(setTopLevelDestinations).build();

        // Look up the NavController attached to the nav host view
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);

        // Lets bottom-bar taps navigate through the controller, and keeps the bar's selected item
        // in step with navigation done elsewhere.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);

        // Started after navigation is set up, so the notifications screen opens on top of the home
        // screen and Back returns to it.
        if(isNotification) {
            Intent i = new Intent(HomeActivity.this, NotificationsActivity.class);
            startActivity(i);
        }

        // Check for update
        if (app.util.NetworkUtils.isConnected(this)) {
            try {
                // If the remote-config lookup throws, the update is treated as mandatory. When the
                // device is offline this whole block is skipped and appUpdateManager stays null,
                // so the update query in onResume ends in its catch block.
                mandatoryUpdate = FirebaseRemoteConfig.getInstance().getBoolean("mandatory_update_enabled");
            } catch (Exception e) {
                e.printStackTrace();
                mandatoryUpdate = true;
            }
            // On the mandatory path, success goes to UpdateFlowListener mode 0 and failure goes to
            // AppUpdateFailureListener mode 1. If setting this up throws, the code falls back to
            // the ordinary checkAppUpdate path.
            if (mandatoryUpdate) {
                try {
                    appUpdateManager = AppUpdateManagerFactory.create(this);
                    appUpdateManager.getAppUpdateInfo()
                            .addOnSuccessListener(new UpdateFlowListener(HomeActivity.this, 0))
                            .addOnFailureListener(new AppUpdateFailureListener(HomeActivity.this, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                    checkAppUpdate();
                }
            } else {
                checkAppUpdate();
            }
        }

        bankingFab.setOnClickListener(new CompleteUpdateClickListener(this, 0));

        initialized = true;
        ViewUtils.applyClickEffect(bankingFab);

        // Asking notification permission to the user
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The system reports true here after the user has already denied the permission once.
            // In that case an explanatory dialog comes first and its buttons take over. Otherwise
            // the system prompt is launched directly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Explain why the permission is needed before asking for it
                DialogHeader header = new DialogHeader("Enable Notification Permission", TextAlignment.CENTER, Gravity.CENTER);
                DialogMessage message = new DialogMessage("Notifications will not be shown unless you enable this permission.");
                DialogButton positiveButton = new DialogButton(getResources().getString(R.string.ok), R.drawable.ic_baseline_check_24, new UpdateFlowListener(HomeActivity.this, 1), 2);
                DialogButton negativeButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AppUpdateStateHandler(HomeActivity.this, 1), 2);

                new AlertDialogBuilder(HomeActivity.this, header, message, false, positiveButton, negativeButton, -111, null).show();
            } else {
                // Directly ask for the permission
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Runs again after every invalidateOptionsMenu call from onResume, so the badge and the
        // item listeners are rebuilt each time with the latest notificationCount.
        getMenuInflater().inflate(R.menu.home_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.action_notification);
        View actionView = menuItem.getActionView();
        notificationBadge = actionView.findViewById(R.id.notification_badge);
        notificationBadge.setText(notificationCount);

        if (notificationBadge != null) {
            int val = 0;
            try {
                // The badge text is read back as a number. For example, "3" makes the badge
                // visible, while "0" or text that does not parse counts as zero and hides it.
                val = Integer.parseInt(notificationBadge.getText().toString().trim());
            } catch (Exception e) {
                val = 0;
            }
            if (val == 0) {
                notificationBadge.setVisibility(View.GONE);
            } else {
                notificationBadge.setVisibility(View.VISIBLE);
            }
        }

        // A menu item with an action view takes the tap itself, so each item gets its own
        // MenuItemClickListener, with index 0, 1 or 2 telling the items apart.
        actionView.setOnClickListener(new MenuItemClickListener(this, menuItem, 0));

        MenuItem shareMenuItem = menu.findItem(R.id.miShare);
        shareMenuItem.getActionView().setOnClickListener(new MenuItemClickListener(this, shareMenuItem, 1));

        // The share item is visible only when getReferEarnFlag returns true for the current
        // serviceStatus list.
        if (ServiceOption.getReferEarnFlag(serviceStatus)) {
            shareMenuItem.setVisible(true);
        } else {
            shareMenuItem.setVisible(false);
        }

        MenuItem menuItemWhatsappSupport = menu.findItem(R.id.miWhatsappSupport);
        menuItemWhatsappSupport.setVisible(true);
        menuItemWhatsappSupport.getActionView().setOnClickListener(new MenuItemClickListener(this, menuItemWhatsappSupport, 2));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The notification item opens the list directly. The support and share items first record
        // requestType and then send an ApiRequest with empty parameters, and the reply arrives
        // later in showStatus.
        if (item.getItemId() == R.id.action_notification) {
            Intent intent = new Intent(HomeActivity.this, NotificationsActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.miWhatsappSupport) {
            requestType = whatsappRequestCode;
            new ApiRequest(this, this, ApiUrls.WHATSAPP_SUPPORT, new HashMap<>(), this, true).execute();
        } else if (item.getItemId() == R.id.miShare) {
            requestType = shareRequestCode;
            new ApiRequest(this, this, ApiUrls.REFER_CODE, new HashMap<>(), this, true).execute();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        int notificationCnt = 0;
        // The "notif" entry holds a JSON array of notification objects. The "0" default is never
        // used because contains is checked first.
        SharedPreferences prefs = getSharedPreferences("notif_pref", MODE_PRIVATE);
        if (prefs.contains("notif")) {
            String notif = prefs.getString("notif", "0");

            try {
                JSONArray jsonArray = new JSONArray(notif);
                JSONArray readArray = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Collects the entries whose is_read is false. The count is taken from this
                    // array's length, so three stored entries with two unread give a badge of 2.
                    if (!object.getBoolean("is_read")) {
                        readArray.put(object);
                    }
                    String notif_title = object.getString("notif_title");
                    // A cashback entry whose is_cashback_shown flag is false opens a dialog with
                    // its body and id, and every such entry found in this pass gets its own
                    // dialog.
                    if (notif_title.equals("CASHBACK")) {
                        if (!object.getBoolean("is_cashback_shown")) {
                            int id = object.getInt("id");
                            AppUtils.showCashbackDialog(this, HomeActivity.this, notif_title, object.getString("notif_body"), id);
                        }
                    }
                }
                notificationCnt = readArray.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        notificationCount = String.valueOf(notificationCnt);
        // Triggers onCreateOptionsMenu again, which is where the new count reaches the badge.
        invalidateOptionsMenu();

        try {
            // Reuses the manager created during onCreate. The success handler is chosen by
            // mandatoryUpdate in the same way as in onCreate.
            if (mandatoryUpdate) {
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateFailureListener(HomeActivity.this, 0));
            } else {
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateStateHandler(HomeActivity.this, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept in a field so that onPause unregisters the same instance.
     */
    public final InstallStateListener installStateListener = new InstallStateListener(this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Close the activity if request 2 ended cancelled or with result code 1
        switch (requestCode) {
            case 1:
                break;
            case 2:
                switch (resultCode) {
                    case RESULT_OK:
                        break;
                    case RESULT_CANCELED:
                    case 1:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (appUpdateManager != null) {
                // When the update is mandatory, the listener is left registered across pauses.
                if (!mandatoryUpdate) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is driven by the selected tab, and super is never called, so Back neither pops the
        // navigation stack nor finishes the activity directly. From profile, repeated presses go
        // to reports, then settings, then home, and then show the exit dialog.
        switch (bottomNavigationView.getSelectedItemId()) {
            case R.id.navigation_home:
                DialogHeader header_02 = new DialogHeader(getResources().getString(R.string.exit), TextAlignment.CENTER, Gravity.CENTER);
                DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_exit));
                DialogButton dialogButton1 = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_exit_to_app_24, new AppUpdateStateHandler(this, 2), 2);
                DialogButton dialogButton2 = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AppUpdateFailureListener(this, 2), 2);

                new AlertDialogBuilder(HomeActivity.this, header_02, dialogMessage, false, dialogButton1, dialogButton2, -111, null).show();
                break;

            case R.id.navigation_reports:
                bottomNavigationView.setSelectedItemId(R.id.navigation_settings);
                break;

            case R.id.navigation_profile:
                bottomNavigationView.setSelectedItemId(R.id.navigation_reports);
                break;

            case R.id.navigation_settings:
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                break;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the session values and static lists from the keys written in
        // onSaveInstanceState. The casts are unchecked, and a missing key yields null.
        AppUtils.userName = savedInstanceState.getString("USER_ID");
        AppUtils.userPassword = savedInstanceState.getString("TOKEN");
        serviceStatus = (ArrayList<ServiceOption>) savedInstanceState.getSerializable("SERVICE_STATUS");
        accessCodes = (ArrayList) savedInstanceState.getSerializable("ACCESS_CODES");
        AppUtils.appToken = savedInstanceState.getString("FIREBASE_TOKEN");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The values are put into the bundle before the super call, under the same keys that
        // onRestoreInstanceState reads.
        outState.putString("USER_ID", AppUtils.userName);
        outState.putString("TOKEN", AppUtils.userPassword);
        outState.putSerializable("SERVICE_STATUS", serviceStatus);
        outState.putSerializable("ACCESS_CODES", accessCodes);
        outState.putString("FIREBASE_TOKEN", AppUtils.appToken);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void showStatus(String Response, boolean isError) {
        if (!isError) {
            if (requestType.compareTo(whatsappRequestCode) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(Response);

                    String whatsappSupport = jsonObject.getString("whatsapp_support");

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The whatsapp_support value is appended to a fixed link prefix and opened
                    // through a chooser with an empty title.
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=91" + whatsappSupport));
                    startActivity(Intent.createChooser(intent, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestType.compareTo(shareRequestCode) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(Response);

                    String referCode = jsonObject.getString("refer_code");
                    String message;
                    // An empty refer_code means the server has no code for the account, so a toast
                    // is shown and no link is built.
                    if (referCode.equals("")) {
                        int defaultValue = DefaultValues2.DEFAULT;
                        message = getResources().getString(R.string.refer_code_not_generated_for_your_account);
                        AppUtils.showToast(this, message);
                    } else {
                        JSONObject conditionsArray = jsonObject.getJSONObject("conditions");
                        String referImage = conditionsArray.getString("refer_image");
                        String referMessage = conditionsArray.getString("refer_message");
                        String maxReferString = conditionsArray.getString("max_refer");
                        String referCountString = jsonObject.getString("refer_count");

                        // Values that fail to parse become 0. For example, max_refer "5" with
                        // refer_count "2" opens the refer dialog, while a count of "5", or a max
                        // that fails to parse, shows the limit toast.
                        int maxRefer, referCount = 0;
                        try {
                            maxRefer = Integer.parseInt(maxReferString);
                        } catch (Exception e) {
                            maxRefer = 0;
                        }
                        try {
                            referCount = Integer.parseInt(referCountString);
                        } catch (Exception e) {
                            referCount = 0;
                        }

                        if (referCount < maxRefer) {
                            String data = referCode;
                            showReferDialog(data, referImage, referMessage, referCode);
                        } else {
                            int defaultValue = DefaultValues2.DEFAULT;
                            message = getResources().getString(R.string.you_have_exceeded_max_referrals);
                            AppUtils.showToast(this, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog with a transparent background, then builds a short
     * dynamic link. ReferLinkListener receives that dialog along with the message, image and code.
     * The listener is registered against this activity, so the Task API removes it when the
     * activity stops.
     */
    public final void showReferDialog(String data, String refer_image, String refer_message, String referCode) {
        Dialog dialogs = new Dialog(HomeActivity.this);
        dialogs.setContentView(R.layout.progress_dialog);
        dialogs.setCancelable(false);
        dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogs.show();

        String s = "https://" + getResources().getString(R.string.website_url) + "/refer?referrer=" + data;
        // The Android parameters name the app package, and setMinimumVersion sets the lowest app
        // version code that the link should open in.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(s))
                .setDomainUriPrefix(ApiConfig.DOMAIN_URI_PREFIX)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("in.thedreammoney")
                                .setMinimumVersion(3)
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(HomeActivity.this, new androidx.fragment.app.ReferLinkListener(this, dialogs, refer_message, refer_image, referCode));

    }

}
