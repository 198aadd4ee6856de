/*
 * Static helpers shared by the job tests, all of which turn the main looper by hand between
 * checks. setUp must come first, since store() and every sign-in go through the running backend,
 * and tearDown stops it. login fills the form, next waits for the started intent and builds the
 * expected screen, and signIn, tile and settingsTile chain them; waitFor is the polling loop
 * behind nearly all helpers.
 */
package com.fennotro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import com.fennotro.home.Service;
import in.thedreammoney.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: a fresh backend, the sign-in through the app's screens, and waiting for replies. */
public final class JobTestSupport {
    private JobTestSupport() {
    }

    /** Starts the backend from its seed and prepares WorkManager and a location fix, as LoginTest does. */
    public static Application setUp() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // SynchronousExecutor runs work the app enqueues right away on the calling thread, so it
        // completes inside the test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The location permissions are held before any screen checks them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix simulated in login is on the GPS provider, which must be enabled to deliver it.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return app;
    }

    /** Lets the replies to requests still on their way arrive, then stops the backend: a late reply would reach the next test. */
    public static void tearDown() {
        // Thirty ticks of 10 ms give late replies about 300 ms to land before the backend stops.
        idleFor(30);
        BackendServer.stop();
    }

    public static Store store() {
        return BackendServer.running().store();
    }

    /** Signs in on the login screen with a location fix and returns the home screen it opens. */
    public static Activity signIn(String mobile, String password) {
        return next(login(mobile, password), HomeActivity.class);
    }

    /** Fills in the login screen, with a location fix, and taps Login. */
    public static LoginActivity login(String mobile, String password) {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the login screen's pending start-up messages before the fix arrives; the idle after
        // the fix delivers it.
        idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(mobile);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns as soon as Login is tapped; callers wait for the outcome, for example with next.
        return login;
    }

    /** Waits for the activity that {@code from} starts, checks it is {@code expected} and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // the system's permission dialog is not one of the app's screens
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // Only component names are compared, so the intent's extras and flags do not matter; the
        // failure message shows the whole intent.
        assertEquals(started[0].toString(), new Intent(RuntimeEnvironment.getApplication(), expected).getComponent(), started[0].getComponent());
        // The started intent is passed on, so the new screen gets its extras; setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Signs the seeded retailer in and clicks the named service's tile in the home grid. */
    public static Activity tile(int grid, String name) {
        return click(signIn("9000000003", "Retail@123"), grid, name);
    }

    /** Opens the home screen's settings tab and clicks its service tile {@code name}; returns the home screen. */
    public static Activity settingsTile(Activity home, int name) {
        // bottomNavigationView is a static field of HomeActivity; the settings tab holds the
        // glOtherServices grid that the click below searches.
        HomeActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_settings);
        return click(home, R.id.glOtherServices, home.getString(name));
    }

    /** Clicks the tile named {@code name} in the grid {@code grid} of the home screen once it shows. */
    private static Activity click(Activity home, int grid, String name) {
        View[] found = new View[1];
        waitFor(() -> {
            ViewGroup tiles = home.findViewById(grid);
            // Until the grid is inflated it is null, and the poll simply tries again.
            for (int i = 0; tiles != null && i < tiles.getChildCount(); i++) {
                if (((TextView) tiles.getChildAt(i).findViewById(R.id.textView)).getText().toString().equals(name)) {
                    // There is no break: with two tiles of the same label, the last one wins.
                    found[0] = tiles.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        found[0].performClick();
        return home;
    }

    /** The PIN screen the confirm screen opens: the seeded retailer's PIN, and its answer goes back. */
    public static void enterPin(Activity confirm) {
        Activity pin = next(confirm, EnterPIN.class);
        ((EditText) pin.findViewById(R.id.otp_view)).setText("3333");
        // Typing the four digits is enough for the PIN screen to finish itself.
        waitFor(pin::isFinishing);
        returnResult(pin, confirm);
    }

    /** Taps Confirm on the confirm screen, enters the PIN and hands the confirm screen's answer back to {@code form}. */
    public static void confirmWithPin(Activity confirm, Activity form) {
        confirm.findViewById(R.id.btnConfirm).performClick();
        enterPin(confirm);
        // Order matters: the PIN screen's result must reach the confirm screen before the confirm
        // screen's own result goes to the form.
        returnResult(confirm, form);
    }

    /** The Service form that {@code from} opens, once it shows its {@code rows} parameter rows. */
    public static Service serviceForm(Activity from, int rows) {
        Service form = next(from, Service.class);
        // The form counts as ready only when serviceParams is set and exactly rows rows are shown;
        // any other count keeps polling until the timeout.
        waitFor(() -> form.serviceParams != null && ((ViewGroup) form.findViewById(R.id.parametersLayout)).getChildCount() == rows);
        return form;
    }

    /** A finished screen's result, delivered to the screen that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Delivers what the system would: the child's starting intent, result code and result data
        // go to the parent, then idling lets the parent act on them.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The dialog that a recharge screen shows once its confirm screen has sent the request. */
    public static void assertSubmitted(String title, String number, String amount) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(number, ((TextView) dialog.findViewById(R.id.tvNumber)).getText().toString());
        // Only the end is compared, so the amount may carry a prefix such as a currency sign.
        assertTrue(((TextView) dialog.findViewById(R.id.tvAmount)).getText().toString().endsWith(amount));
        // the request went out without waiting; the backend settles it
        waitFor(() -> {
            try {
                // find throws a checked exception, which a BooleanSupplier cannot, so it is
                // wrapped.
                return store().find("recharges", "number", number) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The input of the Service form's parameter row at {@code index}. */
    public static EditText parameter(Service service, int index) {
        return ((ViewGroup) service.findViewById(R.id.parametersLayout)).getChildAt(index).findViewById(R.id.txtParameter);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        // Runs only the main-looper tasks already due; nothing waits for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for {@code ticks} steps of 10 ms, while the backend answers on its own thread. */
    public static void idleFor(int ticks) {
        for (int i = 0; i < ticks; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until {@code done} holds, while the backend answers on its own thread. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            // The condition is checked before each tick, so one that already holds returns without
            // running the looper.
            if (done.getAsBoolean()) return;
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // 1000 checks with 10 ms sleeps give a condition about ten seconds.
        throw new AssertionError("timed out");
    }
}
