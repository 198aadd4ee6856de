package com.fennotro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleAccountPickerActivity;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.idle;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.returnResult;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sign-in side jobs: forgotten password and PIN, a new customer's sign-up and Google sign-in of a new account. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void forgottenPasswordIsSetAgainAfterThePhoneCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Activity verify = next(login, VerifyMobile.class);
        ((EditText) verify.findViewById(R.id.txtMobileNumber)).setText("9000000003");
        verify.findViewById(R.id.btnSend).performClick();
        // VerifyMobile opens VerifyOTP, and the code typed there leads on to ForgotPassword.
        Activity reset = next(enterPhoneCode(next(verify, VerifyOTP.class), "9000000003"), ForgotPassword.class);
        ((EditText) reset.findViewById(R.id.txtNewPassword)).setText("Fresh@2024");
        ((EditText) reset.findViewById(R.id.txtConfirmPassword)).setText("Fresh@2024");
        reset.findViewById(R.id.btnSetPassword).performClick();
        // Success shows as this toast, and the screen closes.
        waitForToast(reset.getString(R.string.password_set_successfully));
        assertTrue(reset.isFinishing());
        // the new password signs in
        JobTestSupport.signIn("9000000003", "Fresh@2024");
    }

    @Test
    public void forgottenPinIsSentBySms() throws Exception {
        // Signing in first leaves a saved sign-in, so MainActivity opens the PIN screen instead of
        // the login.
        JobTestSupport.signIn("9000000003", "Retail@123");
        Activity pin = next(Robolectric.buildActivity(MainActivity.class).setup().get(), EnterPIN.class);
        pin.findViewById(R.id.tvForgotPIN).performClick();
        Activity forgot = next(pin, ForgotPIN.class);
        forgot.findViewById(R.id.btnContinue).performClick();
        waitForToast(forgot.getString(R.string.sms_sent));
        assertTrue(forgot.isFinishing());
        // The outbox for the retailer's mobile holds an SMS with the seeded PIN 3333.
        assertTrue(store().lastMessage("9000000003").contains("3333"));
    }

    @Test
    @Config(shadows = {FrameworkTabHost.class, FrameworkTabSpec.class})
    public void newCustomerSignsUpWithPhoneAndEmailCodes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        Activity mobile = next(login, CustomerMobileVerification.class);
        ((EditText) mobile.findViewById(R.id.txtMobileNumber)).setText("9000000009");
        mobile.findViewById(R.id.btnSend).performClick();
        // The mobile code screen comes first, then MobileNumberVerified once the code is typed.
        Activity verified = next(enterPhoneCode(next(mobile, CustomerVerifyMobileOTP.class), "9000000009"), MobileNumberVerified.class);
        verified.findViewById(R.id.btnNext).performClick();
        Activity email = next(verified, CustomerEmailVerification.class);
        ((EditText) email.findViewById(R.id.txtEmailID)).setText("kiran@example.com");
        email.findViewById(R.id.btnSend).performClick();
        // the seed asks for e-mail verification: the code goes to the outbox
        Activity emailCode = next(email, CustomerVerifyEmailOTP.class);
        ((EditText) emailCode.findViewById(R.id.otp_view)).setText(store().lastMessage("kiran@example.com").replaceAll("\\D", ""));
        // The e-mail code was typed as the digits of the last outbox message to that address.
        Registration form = next(emailCode, Registration.class);
        // The form arrives with the verified mobile number already filled in.
        assertEquals("9000000009", form.mobileNumberInput.getText().toString());
        form.accountTypeInput.setText(form.getString(R.string.retailer));
        ((EditText) form.findViewById(R.id.txtFirstName)).setText("Kiran");
        ((EditText) form.findViewById(R.id.txtLastName)).setText("Pawar");
        form.findViewById(R.id.txtBirthDate).performClick();
        DatePickerDialog birthDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 6 is July, stored below as 1994-07-21.
        birthDate.updateDate(1994, 6, 21);
        // Confirming the dialog writes the chosen date into the form.
        birthDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.txtAddress)).setText("3 Tilak Road");
        ((EditText) form.findViewById(R.id.txtCity)).setText("Pune");
        // a known pincode fills in the taluka, district and state
        ((EditText) form.findViewById(R.id.txtPincode)).setText("411001");
        // The pincode lookup fills the fields later, so the test waits for the state before going
        // on.
        waitFor(() -> form.stateInput.getText().toString().equals("MAHARASHTRA"));
        ((CheckBox) form.findViewById(R.id.cbTerms)).setChecked(true);
        form.findViewById(R.id.btnRegister).performClick();
        waitForToast(form.getString(R.string.registration_successful));
        assertTrue(form.isFinishing());
        // The new customer is looked up in the store by mobile number.
        JSONObject customer = store().find("customers", "mobile", "9000000009");
        // One assertion covers three stored fields: the birth date, customer_type and the taluka
        // that the pincode supplied.
        assertEquals("1994-07-21 5 HAVELI", customer.getString("date_of_birth") + " " + customer.getString("customer_type") + " " + customer.getString("taluka"));
        // the password the server sends by SMS signs the new retailer in
        String sms = store().lastMessage("9000000009");
        // The regex keeps the word after "password is " up to the next space, and the rest of the
        // SMS is dropped.
        JobTestSupport.signIn("9000000009", sms.replaceAll(".*password is (\\S+) .*", "$1"));
    }

    @Test
    public void googleAccountWithoutCustomerGoesToRegistration() {
        Activity registration = pickGoogleAccount("neha@example.com", "Neha Joshi", "http://127.0.0.1:8480/neha.png");
        // The name is shown in capitals.
        assertEquals("NEHA JOSHI", ((TextView) registration.findViewById(R.id.tvName)).getText().toString());
        assertEquals("neha@example.com", ((TextView) registration.findViewById(R.id.tvEmail)).getText().toString());
        // an account with no profile photo goes to registration too
        registration = pickGoogleAccount("ravi@example.com", "Ravi Kumar", null);
        assertEquals("RAVI KUMAR", ((TextView) registration.findViewById(R.id.tvName)).getText().toString());
    }

    /** Adds the device's Google account, with the profile it keeps in its user data, picks it on the login screen and returns the screen that opens. */
    private static Activity pickGoogleAccount(String email, String name, String photoUrl) {
        // The profile goes into the account's user data; photo_url is left out altogether when
        // there is no photo.
        Bundle profile = new Bundle();
        profile.putString("display_name", name);
        if (photoUrl != null) {
            profile.putString("photo_url", photoUrl);
        }
        // The account is of type "com.google" and has no password.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(email, "com.google"), null, profile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) login.findViewById(R.id.btnLogin).getParent();
        // The Google sign-in button is taken to be the view right after btnLogin in the same
        // parent.
        buttons.getChildAt(buttons.indexOfChild(login.findViewById(R.id.btnLogin)) + 1).performClick();
        GoogleAccountPickerActivity picker = next(login, GoogleAccountPickerActivity.class);
        // The picker's content holds the account list as its first child.
        ListView accounts = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The last row is picked; in the second call two accounts are listed, and the test relies
        // on the new one being last.
        accounts.performItemClick(null, accounts.getCount() - 1, 0);
        // The picker's result goes back to the login screen, which then opens registration for an
        // account with no customer.
        returnResult(picker, login);
        return next(login, UserRegistration.class);
    }

    /** Types the code that the phone-auth stand-in sent to the number, as its owner reads it from the SMS. */
    private static Activity enterPhoneCode(Activity screen, String mobile) {
        idle();
        ((EditText) screen.findViewById(R.id.otp_view)).setText(PhoneAuthProvider.lastCodeSentTo("+91" + mobile));
        return screen;
    }

    private static void waitForToast(String text) {
        // Compares the whole text of the latest toast and keeps polling until it matches.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Robolectric's TabHost shadow keeps the tabs in a list and leaves the TabWidget empty, so the form's
     * getTabWidget().getChildAt(2) finds no tab; these two empty shadows let the framework's own TabHost run.
     */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    /**
     * Like FrameworkTabHost, it implements nothing, so TabHost.TabSpec runs its own code too.
     */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
