/*
 * One class whose int variant picks how its four untyped fields are used. Variants 5 and 6 send a
 * request in start and turn the response into report values in showStatus. Variant 7 fetches a
 * messaging token in execute, and its response picks the next screen. Variant 1 adapts a framework
 * ActionMode.Callback to the appcompat interface and caches its mode and menu wrappers. Other
 * constructors hold constraint trackers, a gRPC load balancer chosen by policy, or Room statements
 * used by the SystemIdInfo query and insert methods. No method checks the variant, so each must be
 * called only on an instance whose fields hold the types it casts.
 */
package app.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import androidx.appcompat.widget.ApiRequest;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.reports.RechargeReport;

import actionmode.ActionModeWrapper;
import adapter.SourceAdapter;
import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import channel.ChannelTracker;
import channel.PolicySelection;
import androidx.collection.SimpleArrayMap;
import common.Callback;
import input.InputSource;
import io.grpc.LoadBalancerRegistry;
import solver.ObjectPool;
import androidx.constraintlayout.core.SolverVariable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker24;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerPre24;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import app.util.ApiUrls;
import app.util.AppUtils2;
import app.util.StatusCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import text.StringBuilderUtils;

/**
 * Serves as an appcompat ActionMode.Callback for variant 1. It receives API responses through
 * StatusCallback for variants 5, 6 and 7.
 */
public final class RechargeSummaryRequest implements androidx.appcompat.view.ActionMode.Callback, StatusCallback {
    // What the four fields hold depends on the variant.
    public int variant;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Variant 2: three pools of capacity 256 and an array of 32 SolverVariable slots, all of which start
     * as null.
     */
    public RechargeSummaryRequest() {
        variant = 2;
        first = new ObjectPool(256, 0);
        second = new ObjectPool(256, 0);
        third = new ObjectPool(256, 0);
        fourth = new SolverVariable[32];
    }

    @Override
    public final void showStatus(String response, boolean error) {
        switch (variant) {
            case 5:
                if (!error) {
                    Integer count = 0;
                    parse: {
                        String countText;
                        try {
                            // A missing or non-string count prints the stack trace and leaves
                            // count at 0, yet the report is still updated. For example,
                            // {"count":"12"} gives 12, and {"count":"abc"} gives 0.
                            countText = new JSONObject(response).getString("count");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break parse;
                        }
                        try {
                            count = Integer.parseInt(countText);
                        } catch (Exception e) {
                            // count stays 0 when the value is not a number
                        }
                    }
                    // In variant 5, third must be the QRCollectionReport. first, second and fourth
                    // are used by start.
                    QRCollectionReport report = (QRCollectionReport) third;
                    // totalCount is set before loadNextPage so that the page load sees the new
                    // total.
                    report.totalCount = count;
                    report.loadNextPage();
                }
                return;
            case 6:
                if (!error) {
                    try {
                        // Each amount that is not a number becomes zero. A missing object or key
                        // throws a JSONException that the outer catch prints, and then the report
                        // is left unchanged.
                        JSONObject object = new JSONObject(response);
                        JSONObject currentMonth = object.getJSONObject("current_month_recharge");
                        String currentMonthAmount = currentMonth.getString("amount");
                        String currentMonthCount = currentMonth.getString("r_count");
                        BigDecimal currentMonthValue;
                        try {
                            currentMonthValue = new BigDecimal(currentMonthAmount);
                        } catch (Exception e) {
                            currentMonthValue = BigDecimal.ZERO;
                        }
                        JSONObject today = object.getJSONObject("todays_recharge");
                        String todayAmount = today.getString("amount");
                        String todayCount = today.getString("r_count");
                        BigDecimal todayValue;
                        try {
                            todayValue = new BigDecimal(todayAmount);
                        } catch (Exception e) {
                            todayValue = BigDecimal.ZERO;
                        }
                        JSONObject yesterday = object.getJSONObject("yesterdays_recharge");
                        String yesterdayAmount = yesterday.getString("amount");
                        String yesterdayCount = yesterday.getString("r_count");
                        BigDecimal yesterdayValue;
                        try {
                            yesterdayValue = new BigDecimal(yesterdayAmount);
                        } catch (Exception e) {
                            yesterdayValue = BigDecimal.ZERO;
                        }
                        String commission = object.getString("commission");
                        BigDecimal commissionValue;
                        try {
                            commissionValue = new BigDecimal(commission);
                        } catch (Exception e) {
                            commissionValue = BigDecimal.ZERO;
                        }
                        JSONObject lastMonth = object.getJSONObject("last_month_recharge");
                        String lastMonthAmount = lastMonth.getString("amount");
                        String lastMonthCount = lastMonth.getString("r_count");
                        BigDecimal lastMonthValue;
                        try {
                            lastMonthValue = new BigDecimal(lastMonthAmount);
                        } catch (Exception e) {
                            lastMonthValue = BigDecimal.ZERO;
                        }
                        RechargeReport report = (RechargeReport) third;
                        // Values are rounded to two places with HALF_UP. For example, "12.345"
                        // becomes "12.35", and a fallback zero becomes "0.00".
                        String commissionText = commissionValue.setScale(2, RoundingMode.HALF_UP).toPlainString();
                        String todayText = todayValue.setScale(2, RoundingMode.HALF_UP).toPlainString();
                        String yesterdayText = yesterdayValue.setScale(2, RoundingMode.HALF_UP).toPlainString();
                        String currentMonthText = currentMonthValue.setScale(2, RoundingMode.HALF_UP).toPlainString();
                        String lastMonthText = lastMonthValue.setScale(2, RoundingMode.HALF_UP).toPlainString();
                        // The counts are passed through as the raw strings from the response.
                        report.showRechargeSummary(commissionText, todayText, todayCount, yesterdayText, yesterdayCount,
                                currentMonthText, currentMonthCount, lastMonthText, lastMonthCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            // Here first is the Context and fourth the Activity, both stored by execute.
            // second and third are Booleans. The variant-7 constructor leaves first and fourth
            // null, so execute must run before a response arrives.
            default:
                if (!error) {
                    Context context = (Context) first;
                    Intent intent;

                    // The notification flag in third is checked first and leads to the home
                    // screen. If second (the PIN-skip flag) is false, the stored PIN setting
                    // decides. Otherwise the home screen opens. For example, with both flags false
                    // and login_pin saved as false, HomeActivity opens.
                    if ((Boolean) third) {
                        intent = new Intent(context, HomeActivity.class);
                        intent.putExtra("IsNotification", (Boolean) third);
                    } else if (!(Boolean) second) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("login_pin_pref", Context.MODE_PRIVATE);

                        // If the preference was never set, the PIN screen is shown, the same as
                        // when it is enabled.
                        if (!sharedPreferences.contains("login_pin")) {
                            intent = new Intent(context, EnterPIN.class);
                            intent.putExtra("isLogin", true);
                            context.startActivity(intent);
                            // The PIN paths return without finishing the Activity in fourth. Only
                            // the home paths finish it.
                            return;
                        } else {
                            boolean isEnabled = sharedPreferences.getBoolean("login_pin", false);

                            if (isEnabled) {
                                intent = new Intent(context, EnterPIN.class);
                                intent.putExtra("isLogin", true);
                                context.startActivity(intent);
                                return;
                            } else {
                                intent = new Intent(context, HomeActivity.class);
                            }
                        }
                    } else {
                        intent = new Intent(context, HomeActivity.class);
                    }

                    // The home screen is started before the current Activity is finished, so it is
                    // not left on the back stack.
                    context.startActivity(intent);
                    ((Activity) fourth).finish();
                }
                return;
        }
    }

    public final Menu getMenuWrapper(MenuBuilder menu) {
        // The wrapper is cached by MenuBuilder in fourth, so create and prepare calls for the same
        // menu get the same wrapper.
        Menu wrappedMenu = (Menu) ((SimpleArrayMap) fourth).getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) second, menu);
            ((SimpleArrayMap) fourth).put(menu, wrappedMenu);
        }
        return wrappedMenu;
    }

    public final SystemIdInfo getSystemIdInfo(WorkGenerationalId id) {
        AppUtils2.checkNotNullParameter(id, "id");
        // Both placeholders are bound before the query runs. A null spec id is bound as SQL NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        String workSpecId = id.workSpecId;
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        query.bindLong(2, id.generation);
        ((RoomDatabase) this.first).assertNotMainThread();
        Cursor cursor = androidx.room.util.DBUtil.query((RoomDatabase) this.first, query, false, null);
        SystemIdInfo info;
        try {
            int workSpecIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id");
            int generationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "generation");
            int systemIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "system_id");
            boolean moveToFirst = cursor.moveToFirst();
            String missing = null;
            info = null;
            // Only the first row is read. No row gives null.
            if (moveToFirst) {
                String storedWorkSpecId = !cursor.isNull(workSpecIdIndex) ? cursor.getString(workSpecIdIndex) : missing;
                int generation = cursor.getInt(generationIndex);
                int systemId = cursor.getInt(systemIdIndex);
                info = new SystemIdInfo(storedWorkSpecId, generation, systemId);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return info;
    }

    /**
     * insertSystemIdInfo casts second to EntityInsertionAdapter. If insert throws,
     * setTransactionSuccessful is skipped, and endTransaction rolls the transaction back.
     */
    public final void insertSystemIdInfo(SystemIdInfo info) {
        ((RoomDatabase) first).assertNotMainThread();
        ((RoomDatabase) first).beginTransaction();
        try {
            ((EntityInsertionAdapter) second).insert(info);
            ((RoomDatabase) first).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) first).endTransaction();
        }
    }

    /**
     * The fields must hold a Context in first, an Activity in second and a Boolean in fourth.
     * Variant 5 requests the QR collection count, and every other variant requests the recharge
     * summary, each with empty parameters.
     */
    public final void start() {
        switch (variant) {
            case 5:
                {
                    HashMap params = new HashMap<>();
                    new ApiRequest((Context) first, (Activity) second, ApiUrls.qrCollectionCountUrl, params, this, (Boolean) fourth).execute();
                    return;
                }
            default:
                new ApiRequest((Context) first, (Activity) second, ApiUrls.rechargeSummaryUrl, new HashMap(), this, (Boolean) fourth).execute();
                return;
        }
    }

    /**
     * Variant 1 keeps the framework callback in first and the Context in second. It caches mode
     * wrappers in the list in third and menu wrappers in the map in fourth.
     */
    public RechargeSummaryRequest(Context context, ActionMode.Callback callback) {
        variant = 1;
        second = context;
        first = callback;
        third = new ArrayList<>();
        fourth = new SimpleArrayMap();
    }

    public RechargeSummaryRequest(Context context, TaskExecutor taskExecutor) {
        this(context, taskExecutor, 0);
    }

    /**
     * Every tracker gets the application context. The network tracker type depends on the API
     * level: level 24 and up uses NetworkStateTracker24.
     */
    public RechargeSummaryRequest(Context context, TaskExecutor taskExecutor, int defaultsMask) {
        this(context, taskExecutor,
                new BatteryChargingTracker(context.getApplicationContext(), taskExecutor),
                new BatteryNotLowTracker(context.getApplicationContext(), taskExecutor),
                Build.VERSION.SDK_INT >= 24 ? new NetworkStateTracker24(context.getApplicationContext(), taskExecutor)
                        : new NetworkStateTrackerPre24(context.getApplicationContext(), taskExecutor),
                new StorageNotLowTracker(context.getApplicationContext(), taskExecutor));
    }

    public RechargeSummaryRequest(Context context, TaskExecutor taskExecutor, ConstraintTracker batteryChargingTracker,
            BroadcastReceiverConstraintTracker batteryNotLowTracker, ConstraintTracker networkStateTracker, ConstraintTracker storageNotLowTracker) {
        // Variant 3 keeps the four trackers in the order charging, not-low battery, network,
        // storage. Any of them being null fails the checks below.
        variant = 3;
        AppUtils2.checkNotNullParameter(context, "context");
        AppUtils2.checkNotNullParameter(batteryChargingTracker, "batteryChargingTracker");
        AppUtils2.checkNotNullParameter(batteryNotLowTracker, "batteryNotLowTracker");
        AppUtils2.checkNotNullParameter(networkStateTracker, "networkStateTracker");
        AppUtils2.checkNotNullParameter(storageNotLowTracker, "storageNotLowTracker");
        this.first = batteryChargingTracker;
        second = batteryNotLowTracker;
        third = networkStateTracker;
        this.fourth = storageNotLowTracker;
    }

    public RechargeSummaryRequest(Boolean skipPinCheck, Boolean isNotification) {
        // Variant 7. first and fourth stay null until execute sets them.
        variant = 7;
        second = skipPinCheck;
        third = isNotification;
    }

    /**
     * A generic constructor with no setup. The variant comes last here.
     */
    public RechargeSummaryRequest(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Variant 9 looks up the provider by policy name. If none is registered, it throws before
     * second is set. Otherwise second holds a new balancer built with the helper in first.
     */
    public RechargeSummaryRequest(PolicySelection selection, LoadBalancer.Helper helper) {
        variant = 9;
        fourth = selection;
        this.first = helper;
        LoadBalancerRegistry registry = selection.registry;
        String policyName = selection.policyName;
        LoadBalancerProvider provider = registry.getProvider(policyName);
        third = provider;
        if (provider == null) {
            throw new IllegalStateException(StringBuilderUtils.concat("Could not find policy '", policyName,
                    "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."));
        }
        second = provider.newLoadBalancer(helper);
    }

    public RechargeSummaryRequest(ChannelTracker tracker) {
        variant = 10;
        fourth = tracker;
        first = new Object();
        second = new HashSet<>();
    }

    public RechargeSummaryRequest(ChannelTracker tracker, int defaultsMask) {
        this(tracker);
    }

    /**
     * Variant 0 is the Room access object for SystemIdInfo. getSystemIdInfo uses the database in
     * first, and insertSystemIdInfo uses the adapter in second.
     */
    public RechargeSummaryRequest(RoomDatabase database) {
        variant = 0;
        this.first = database;
        second = new StatementAdapter(this, database, 2);
        third = new SharedStatement(this, database, 0);
        fourth = new SharedStatement(this, database, 1);
    }

    public RechargeSummaryRequest(InputSource source) {
        variant = 8;
        third = source;
        second = new SourceAdapter(source);
    }

    @Override
    public final boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        // Each callback method wraps the appcompat mode, and the menu or item, as their framework
        // types before delegating to the callback in first.
        return ((ActionMode.Callback) first).onActionItemClicked(getActionModeWrapper(mode),
                new MenuItemWrapperICS((Context) second, (SupportMenuItem) item));
    }

    @Override
    public final boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        return ((ActionMode.Callback) first).onCreateActionMode(getActionModeWrapper(mode), getMenuWrapper((MenuBuilder) menu));
    }

    @Override
    public final void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        ((ActionMode.Callback) first).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public final boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        return ((ActionMode.Callback) first).onPrepareActionMode(getActionModeWrapper(mode), getMenuWrapper((MenuBuilder) menu));
    }

    /**
     * This is a linear search by identity, so one ActionMode always maps to the same
     * wrapper. A mode seen for the first time gets a new wrapper appended to the list.
     */
    public final ActionModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode mode) {
        int size = ((ArrayList) third).size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrappedMode = (ActionModeWrapper) ((ArrayList) third).get(i);
            // Null entries in the list are skipped rather than matched.
            if (wrappedMode != null && wrappedMode.wrapped == mode) {
                return wrappedMode;
            }
        }
        ActionModeWrapper wrappedMode = new ActionModeWrapper((Context) second, mode);
        ((ArrayList) third).add(wrappedMode);
        return wrappedMode;
    }

    public final void execute(Context context, Activity activity) {
        // The context and activity are stored before the token request, because the default branch
        // of showStatus reads first and fourth.
        this.first = context;
        this.fourth = activity;
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new ActivityContextHolder(this, context, activity, 28))
                    .addOnFailureListener(new Callback(this, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
