/*
 * Second login step that emails a one-time code and checks the typed code against it on the
 * device. When launched with mobile, password and email extras, it posts the encrypted email to
 * the login-email-OTP endpoint. showStatus treats replies "0" to "3" as errors and any other reply
 * as the code itself, storing it and starting the resend countdown. The in-app keyboard types into
 * the OtpView and reports submits to onSubmit. A matching six-character entry saves the login and
 * runs RechargeSummaryRequest.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import app.work.RechargeSummaryRequest;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

public class VerifyLoginEmailOTP extends AppCompatActivity implements KeyboardSubmitListener, StatusCallback {

    public InAppKeyboard keyboard;
    public TextView countView, resendView;
    public LinearLayout resendLayout;
    public OtpView otpView;

    /**
     * verifyOtp requires six characters, so the empty starting value of expectedOtp can never
     * match before the server has replied.
     */
    public String expectedOtp = "", loginEmail;
    public String mobileNumber = "", password = "";

    /**
     * 60000 ms is 60 seconds, which matches the "60" first shown in countView.
     */
    public final Long resendDelayMillis = 60000L;
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);

        resendLayout = findViewById(R.id.resend_layout);
        resendView = findViewById(R.id.tvResendOTP);
        countView = findViewById(R.id.count);

        Intent i = getIntent();
        // All three extras are needed, and only then is a code requested at launch.
        if (i.hasExtra("MobileNumber") && i.hasExtra("Password") && i.hasExtra("Email")) {
            mobileNumber = i.getStringExtra("MobileNumber");
            password = i.getStringExtra("Password");
            loginEmail = i.getStringExtra("Email");
            countView.setText("60");
            requestEmailOtp();
        }

        ViewUtils.applyClickEffect(resendView);

        otpView.setOnTouchListener(new DrawableTouchListener(VerifyLoginEmailOTP.this, 4));

        // The custom keyboard writes through an input connection taken from the OtpView, so its
        // key presses land in the OtpView as if typed.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(VerifyLoginEmailOTP.this);

        otpView.setOtpCompletionListener(new CallbackDispatcher(VerifyLoginEmailOTP.this,2));
    }

    public void onResendCodeClick(View view) {
        requestEmailOtp();
    }

    @Override
    public final void onSubmit(Boolean isBiometric) {
        // A submit with the flag set to false does nothing.
        if (isBiometric) {
            verifyOtp();
        }
    }

    public final void verifyOtp() {
        Boolean isValid = false;
        // Any entry that is not exactly six characters after trimming gets a toast. For example,
        // "12345" is rejected before it is compared with expectedOtp.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            isValid = false;
            AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        } else {
            isValid = true;
        }

        if (isValid) {
            // A mismatch marks the OtpView with an error and keeps the entry, so the user can
            // correct it.
            if (!otpView.getText().toString().trim().equals(expectedOtp)) {
                otpView.setError(getResources().getString(R.string.please_enter_valid_otp));
                otpView.requestFocus();
            } else {
                // The mobile number and password are stored only after the code matches, then the
                // summary request runs with this activity passed as both arguments.
                AppUtils.saveLogin(VerifyLoginEmailOTP.this, mobileNumber, password);
                RechargeSummaryRequest rechargeSummaryRequest = new RechargeSummaryRequest(true, false);
                rechargeSummaryRequest.execute(VerifyLoginEmailOTP.this, VerifyLoginEmailOTP.this);
            }
        }
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            // Replies "0" through "3" are error codes that each map to a toast, and expectedOtp is
            // left unchanged.
            if (result.equals("0")) {
                AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.regenerate_otp));
            } else if (result.equals("1")) {
                AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.please_enter_valid_email_id));
            } else if (result.equals("2")) {
                AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.please_enter_email_id));
            } else if (result.equals("3")) {
                AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.company_email_id_not_found));
            } else {
                // Any other response is the OTP sent to the email
                expectedOtp = result;
                // Hides the resend link and shows the countdown layout, running an
                // OtpCountdownTimer for resendDelayMillis.
                resendView.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
                CountDownTimer countDownTimer = new OtpCountdownTimer(VerifyLoginEmailOTP.this,
                        resendDelayMillis, 3).start();
                countDownTimer.start();
            }
        }
    }

    /**
     * Each call, including a resend, asks for a new code. The new reply overwrites expectedOtp, so
     * an earlier emailed code stops matching.
     */
    public final void requestEmailOtp() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("email", AppUtils.encrypt(loginEmail));
        new ApiRequest(VerifyLoginEmailOTP.this, VerifyLoginEmailOTP.this, ApiUrls.loginEmailOtp, postData, VerifyLoginEmailOTP.this, true).execute();
    }
}
