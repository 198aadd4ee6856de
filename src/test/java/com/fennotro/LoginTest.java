package com.fennotro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import in.thedreammoney.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in job: password login with a location fix, then the PIN on a saved sign-in, then the home balance. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void retailerSignsInAndSeesBalance() {
        LoginActivity login = signIn("9000000003", "Retail@123");
        Activity home = next(login, HomeActivity.class);
        assertBalance(home, "5000.00");

        // the next start finds the saved sign-in and asks for the PIN
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity pin = next(main, EnterPIN.class);
        ((EditText) pin.findViewById(R.id.otp_view)).setText("3333");
        assertBalance(next(pin, HomeActivity.class), "5000.00");
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = signIn("9000000003", "Wrong@1234");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.please_enter_valid_password), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    private LoginActivity signIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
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
        return login;
    }

    private Activity next(Activity from, Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        // the system's permission dialog is not one of the app's screens
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(started[0].toString(), new Intent(app, expected).getComponent(), started[0].getComponent());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    private void assertBalance(Activity home, String balance) {
        waitFor(() -> {
            TextView view = home.findViewById(R.id.tvWalletBalance);
            return view != null && view.getText().toString().contains(balance);
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) return;
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
