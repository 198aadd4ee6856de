/*
 * Two sign-in tests against a freshly seeded backend: the seeded retailer's password login
 * followed by a restart that asks for the PIN, and a wrong password that opens nothing.
 */
package com.fennotro;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.login;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in job: password login with a location fix, then the PIN on a saved sign-in, then the home balance. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void retailerSignsInAndSeesBalance() throws Exception {
        Activity home = next(login("9000000003", "Retail@123"), HomeActivity.class);
        // 5000.00 is the seeded retailer's balance; the same figure is expected after the PIN
        // sign-in.
        assertBalance(home, "5000.00");
        // the app is left once the home screen has loaded: its requests are answered before the next start's sign-in
        // replaces the token they carry
        waitFor(() -> "RT1003".equals(app.util.AppUtils.session.customerDisplayId));
        // About one more second for the home screen's remaining replies before it is finished.
        JobTestSupport.idleFor(100);
        home.finish();

        // the next start finds the saved sign-in and asks for the PIN
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity pin = next(main, EnterPIN.class);
        ((EditText) pin.findViewById(R.id.otp_view)).setText("3333");
        // Typing the seeded PIN 3333 alone opens the home screen.
        assertBalance(next(pin, HomeActivity.class), "5000.00");
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = login("9000000003", "Wrong@1234");
        // The refusal shows up as a toast, which is awaited before its text is compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.please_enter_valid_password), ShadowToast.getTextOfLatestToast());
        // The login screen starts no other screen after the refusal.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    private static void assertBalance(Activity home, String balance) {
        waitFor(() -> {
            TextView view = home.findViewById(R.id.tvWalletBalance);
            // contains lets formatting such as a currency sign surround the figure; the view may
            // still be absent while the screen builds.
            return view != null && view.getText().toString().contains(balance);
        });
    }
}
