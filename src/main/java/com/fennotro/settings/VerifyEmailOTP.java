/*
 * Checks a 6-digit code sent by email against the one the launching screen passed in. On a match
 * it opens MemberRegistration with the mobile number and email. Input comes from the in-app
 * keyboard, which writes into the OtpView through its InputConnection; either the keyboard's
 * submit or the view's completion callback runs verifyOtp. Asking for a new code goes through
 * onResendCodeClick. Its reply in showStatus is either a status code or the new expected code, and
 * a new code also restarts the countdown.
 */
package com.fennotro.settings;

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
import app.callbacks.OtpCountdownTimer;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

public class VerifyEmailOTP extends AppCompatActivity implements KeyboardSubmitListener, StatusCallback {

    public LinearLayout resendLayout;
    public TextView resendOtpText, countText;

    public static final int initialCode = 0;

    /**
     * All three stay empty unless the intent carries all three extras together.
     */
    public String mobileNumber = "", expectedOtp = "", emailId = "";
    /**
     * Matches the "60" that onCreate puts into countText before the first countdown.
     */
    public final Long timeoutMillis = 60000L;

    public InAppKeyboard keyboard;
    public OtpView otpView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendOtpText = findViewById(R.id.tvResendOTP);
        countText = findViewById(R.id.count);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OTP") && intent.hasExtra("EmailID")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            expectedOtp = intent.getStringExtra("OTP");
            emailId = intent.getStringExtra("EmailID");
        }

        countText.setText("60");
        startCountdown();

        ViewUtils.applyClickEffect(resendOtpText);

        otpView.setOnTouchListener(new DrawableTouchListener(VerifyEmailOTP.this, 8));

        // The in-app keyboard writes into the OTP field through this connection instead of through
        // the system keyboard.
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);

        otpView.setOtpCompletionListener(otp -> verifyOtp());
    }

    @Override
    public final void onSubmit(Boolean isSubmitted) {
        if (isSubmitted)
            verifyOtp();
    }

    public final void verifyOtp() {
        Boolean flag = true;
        // Both checks come down to the trimmed length being exactly 6; "12345" shows the toast and
        // skips the comparison.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            flag = false;
            AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (flag) {
            // A 6-character entry that differs from expectedOtp sets an error on the field instead
            // of showing a toast. The comparison is made on the device against the stored string.
            if (!otpView.getText().toString().trim().equals(expectedOtp)) {
                otpView.setError(getResources().getString(R.string.please_enter_valid_otp));
                otpView.requestFocus();
            } else {
                Intent intent = new Intent(VerifyEmailOTP.this, MemberRegistration.class);
                intent.putExtra("MobileNumber", mobileNumber);
                intent.putExtra("EmailID", emailId);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Public, with a View argument, which is the form a layout onClick attribute calls.
     */
    public void onResendCodeClick(View view) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", AppUtils.encrypt(emailId));
        new ApiRequest(this, VerifyEmailOTP.this, ApiUrls.RESEND_OTP, params, this, true).execute();
    }

    @Override
    public final void showStatus(String status, boolean isError) {
        if (!isError) {
            // Replies "0" to "3" are status codes, each mapped to its own toast; any other text is
            // taken as the new code. For example, a reply of "482913" replaces expectedOtp and
            // restarts the timer.
            if (status.equals("0"))
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.regenerate_otp));
            else if (status.equals("1"))
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.please_enter_valid_email_id));
            else if (status.equals("2"))
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.please_enter_email_id));
            else if (status.equals("3"))
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.company_email_id_not_found));
            else {
                expectedOtp = status;
                startCountdown();
            }
        }
    }

    public final void startCountdown() {
        // Hides the resend link and shows the countdown layout for the 60-second timeout.
        resendOtpText.setVisibility(View.GONE);
        resendLayout.setVisibility(View.VISIBLE);
        OtpCountdownTimer cntTimer = new OtpCountdownTimer(VerifyEmailOTP.this, timeoutMillis, 6);
        cntTimer.start().start();
    }
}
