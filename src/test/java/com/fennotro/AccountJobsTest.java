package com.fennotro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennotro.profile.ChangePassword;
import com.fennotro.profile.ReferAndEarn;
import com.fennotro.settings.SelectLanguage;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.idle;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The retailer's account jobs: a login that asks for the phone code, a new password, the referral link, the language. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
        JobTestSupport.tearDown();
    }

    @Test
    public void loginAsksForThePhoneCodeWhenTheServerSaysSo() throws Exception {
        // Setting auth to "1" on customer "3", the retailer signed in below, makes the login reply
        // ask for the phone code.
        store().customer("3").put("auth", "1");
        Activity verify = next(JobTestSupport.login("9000000003", "Retail@123"), VerifyLoginOTP.class);
        idle();
        ((EditText) verify.findViewById(R.id.otp_view)).setText(PhoneAuthProvider.lastCodeSentTo("+919000000003"));
        // Typing the code is enough; no button is tapped before the home screen opens.
        next(verify, HomeActivity.class);
    }

    @Test
    public void changedPasswordSignsIn() throws Exception {
        signIn("9000000003", "Retail@123");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        screen.oldPasswordInput.setText("Retail@123");
        screen.newPasswordInput.setText("Fresh@2025");
        screen.confirmPasswordInput.setText("Fresh@2025");
        // the logout after the change ends the process: the test keeps it alive
        System.setSecurityManager(new SecurityManager() {
            // Every permission is allowed, so installing this manager blocks nothing but the exit
            // below.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // An exit becomes a SecurityException that leaves the try block below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            screen.findViewById(R.id.btnChangePassword).performClick();
            // Either the screen finishes or the exit's exception lands in the catch; both lead on
            // to the checks.
            waitFor(screen::isFinishing);
        } catch (SecurityException exited) {
            // the process would end here
        }
        System.setSecurityManager(null);
        assertEquals(screen.getString(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Fresh@2025", store().customer("3").getString("password"));
        // the app restarts at the launcher, signed out, and the new password signs in
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        signIn("9000000003", "Fresh@2025");
    }

    @Test
    public void referralLinkIsSharedWithTheCode() throws Exception {
        signIn("9000000003", "Retail@123");
        ReferAndEarn refer = Robolectric.buildActivity(ReferAndEarn.class).setup().get();
        // The code appears once the screen's request is answered; RAVI1003 is the code the seed
        // gives this retailer.
        waitFor(() -> refer.referCodeView.getText().toString().equals("RAVI1003"));
        assertEquals(View.VISIBLE, refer.inviteLayout.getVisibility());
        LinearLayout invite = refer.inviteLayout;
        // The share action is the invite layout's last child.
        invite.getChildAt(invite.getChildCount() - 1).performClick();
        Intent[] chooser = new Intent[1];
        // past the system's permission dialog
        waitFor(() -> (chooser[0] = shadowOf(refer).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Join me and earn cashback on your first recharge\n\nREFERRAL CODE: RAVI1003\n\n"));
        // An image goes along with the text as EXTRA_STREAM.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        // a friend who opens the shared link gets the code as the link's referrer
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
        Uri[] deepLink = new Uri[1];
        // The dynamic link resolves asynchronously; the success listener keeps the deep link for
        // the wait below.
        FirebaseDynamicLinks.getInstance().getDynamicLink(new Intent(Intent.ACTION_VIEW, link))
                .addOnSuccessListener(data -> deepLink[0] = data.getLink());
        waitFor(() -> deepLink[0] != null);
        assertEquals("RAVI1003", deepLink[0].getQueryParameter("referrer"));
    }

    @Test
    public void changedLanguageIsKeptAndTheAppRestarts() {
        // No language is kept yet, so saving Hindi only closes the screen and starts nothing.
        SelectLanguage first = Robolectric.buildActivity(SelectLanguage.class).setup().get();
        first.hindiRadio.setChecked(true);
        first.saveButton.performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // with a language kept, the screen shows it, and another choice restarts the app at the launcher
        SelectLanguage again = Robolectric.buildActivity(SelectLanguage.class).setup().get();
        assertTrue(again.hindiRadio.isChecked());
        again.marathiRadio.setChecked(true);
        again.saveButton.performClick();
        next(again, MainActivity.class);
        // Marathi is kept as "mr" under language_code in the language_pref preferences, and the
        // app's resources switch to it as well.
        assertEquals("mr", again.getSharedPreferences("language_pref", 0).getString("language_code", ""));
        assertEquals("mr", again.getResources().getConfiguration().locale.getLanguage());
    }
}
