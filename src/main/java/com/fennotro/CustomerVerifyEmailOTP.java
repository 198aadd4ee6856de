/*
 * Checks an email OTP on the device. The expected code comes in the launching intent and is
 * compared with what the user types into the OtpView through the in-app keyboard. verifyOtp
 * accepts only an exact 6-character match and then opens Registration with the mobile number,
 * email and refer code. A resend posts SEND_EMAIL_OTP again, and showStatus replaces expectedOtp
 * with the new reply and restarts the countdown. A CallbackDispatcher is registered as the
 * OtpView's completion listener, and the keyboard's submit reaches verifyOtp through onSubmit.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.callbacks.DrawableTouchListener;
import app.callbacks.CallbackDispatcher;
import app.callbacks.OtpCountdownTimer;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;
import app.util.DefaultValues2;

import in.thedreammoney.R;

import java.util.HashMap;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

public class CustomerVerifyEmailOTP extends AppCompatActivity implements KeyboardSubmitListener, StatusCallback {

    public static final int INITIAL_STATE;
    public String mobileNumber = "", expectedOtp = "", emailId = "";
    public InAppKeyboard keyboard;
    public OtpView otpView;
    public LinearLayout resendLayout;
    public TextView resendTextView, countTextView;
    /**
     * 60 seconds, which matches the "60" placed in countTextView before the first timer starts.
     */
    public final Long RESEND_TIMEOUT_MILLIS = 60 * 1000L;
    public String referCode = "";

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_verify_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendTextView = findViewById(R.id.tvResendOTP);
        countTextView = findViewById(R.id.count);

        Intent intent = getIntent();
        // All four extras must be present. Otherwise expectedOtp stays "", which a 6-character
        // entry can never equal, so verification cannot pass.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OTP") && intent.hasExtra("EmailID") && intent.hasExtra("ReferCode")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            expectedOtp = intent.getStringExtra("OTP");
            emailId = intent.getStringExtra("EmailID");
            referCode = intent.getStringExtra("ReferCode");
        }

        // The timer starts as soon as the screen opens, so the resend link is hidden at first.
        countTextView.setText("60");
        startResendTimer();
        ViewUtils.applyClickEffect(resendTextView);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 0));
        // The input connection comes from the OtpView itself, so keys pressed on the in-app
        // keyboard are typed straight into it.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new CallbackDispatcher(this, 0));
    }

    public void onResendCodeClick(View view) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Resends to the email received from the intent, not to any text typed on this screen.
        map.put("email", AppUtils.encrypt(emailId));
        new ApiRequest(this, this, ApiUrls.SEND_EMAIL_OTP, map, this, true).execute();
    }

    public final void verifyOtp() {
        Boolean status = true;
        // An entry such as "12345" (length 5) shows a toast and stops here. Only exactly 6
        // characters after trimming go on to the comparison.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            status = false;
            int toastType = DefaultValues2.ERROR_TOAST;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (status) {
            // A plain string comparison with expectedOtp. A wrong code sets an error on the view
            // and the user stays on this screen.
            if (!otpView.getText().toString().trim().equals(expectedOtp)) {
                otpView.setError(getResources().getString(R.string.please_enter_valid_otp));
                otpView.requestFocus();
            } else {
                Intent intent = new Intent(CustomerVerifyEmailOTP.this, Registration.class);
                intent.putExtra("MobileNumber", mobileNumber);
                intent.putExtra("EmailID", emailId);
                intent.putExtra("ReferCode", referCode);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public final void showStatus(String status, boolean isConnectionError) {
        if (!isConnectionError) {
            String message = "";
            // The same reply codes as the email screen. "0" to "3" are errors and anything else is
            // the new OTP.
            if (status.equals("0")) {
                int toastType = DefaultValues2.ERROR_TOAST;
                message = getResources().getString(R.string.regenerate_otp);
            } else if (status.equals("1")) {
                int toastType = DefaultValues2.ERROR_TOAST;
                message = getResources().getString(R.string.please_enter_valid_email_id);
            } else if (status.equals("2")) {
                int toastType = DefaultValues2.ERROR_TOAST;
                message = getResources().getString(R.string.please_enter_email_id);
            } else if (status.equals("3")) {
                int toastType = DefaultValues2.ERROR_TOAST;
                message = getResources().getString(R.string.company_email_id_not_found);
            } else {
                // The new code replaces the old one, so a code from an earlier email no longer
                // matches.
                expectedOtp = status;
                startResendTimer();
                return;
            }
            AppUtils.showToast(CustomerVerifyEmailOTP.this, message);
        }
    }

    @Override
    public final void onSubmit(Boolean status) {
        // Only a true status from the keyboard triggers verification.
        if (status) {
            verifyOtp();
        }
    }

    public final void startResendTimer() {
        // The resend link is hidden and the countdown layout shown each time, including after a
        // successful resend.
        resendTextView.setVisibility(View.GONE);
        resendLayout.setVisibility(View.VISIBLE);
        OtpCountdownTimer countDownTimer = new OtpCountdownTimer(this, RESEND_TIMEOUT_MILLIS, 0);
        countDownTimer.start().start();
    }
}
