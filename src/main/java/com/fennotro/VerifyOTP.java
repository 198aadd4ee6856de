/*
 * Runs phone-number verification by one-time code: on creation it reads the number from the
 * launching intent and asks Firebase PhoneAuthProvider to send a code, passing an
 * OtpVerificationCallback built around this activity. Digits are typed through the in-app
 * keyboard, which edits the OtpView through the view's own input connection. A keyboard submit
 * calls verifyOtp, which turns verificationId and the typed code into a credential and signs in
 * through FirebaseAuth. verificationId and resendToken are read here but never assigned in this
 * class, so they must be set through these public fields before verifying or resending can use
 * them.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.callbacks.CallbackDispatcher;
import app.callbacks.DrawableTouchListener;
import app.callbacks.MultiCallback;
import app.callbacks.OtpVerificationCallback;

import app.util.ResponseCodes;
import app.util.AppUtils;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

import in.thedreammoney.R;

import java.util.concurrent.TimeUnit;

public class VerifyOTP extends AppCompatActivity implements KeyboardSubmitListener {

    public FirebaseAuth auth;

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public TextView resendText;

    /**
     * Stays empty when the intent carries no MobileNumber extra, and no code is requested in that
     * case.
     */
    public String mobileNumber = "";
    /**
     * Passed to PhoneAuthProvider.getCredential in verifyOtp together with the typed code.
     */
    public String verificationId;
    public OtpVerificationCallback verificationCallbacks;
    /**
     * Handed to the resend overload of verifyPhoneNumber in onResendCodeClick.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;

    public static final int DEFAULT_STATE = 0;
    public final Long resendIntervalMillis = 60000L;

    /**
     * Becomes true only after the first verifyPhoneNumber call returns without throwing, and is
     * kept across recreation under key_verify_in_progress.
     */
    public boolean verifyInProgress = false;

    public LinearLayout resendLayout;
    public TextView countText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        // The framework also calls onRestoreInstanceState after onStart when a saved bundle
        // exists, so on recreation the override below runs twice with the same value.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        // Initialize the in-app keyboard
        keyboard = findViewById(R.id.keyboard);

        otpView = findViewById(R.id.otp_view);

        resendText = findViewById(R.id.tvResendOTP);

        resendLayout = findViewById(R.id.resend_layout);
        countText = findViewById(R.id.count);

        auth = FirebaseAuth.getInstance();

        verificationCallbacks = new OtpVerificationCallback(this);
        Intent intent = getIntent();
        // Without this extra the screen still sets up the keyboard and listeners, but no code is
        // ever sent.
        if (intent.hasExtra("MobileNumber")) {

            mobileNumber = intent.getStringExtra("MobileNumber");
            boolean valid = true;
            try {
                // An empty or null extra shows a toast and skips the request; any exception here
                // also marks the number invalid.
                if (TextUtils.isEmpty(mobileNumber)) {
                    valid = false;
                    int defaultType = ResponseCodes.DEFAULT_TYPE;
                    AppUtils.showToast(this, getResources().getString(R.string.invalid_mobile_number));
                }
            } catch (Exception e) {
                e.printStackTrace();
                valid = false;
            }
            if (valid) {
                String phoneNumber = mobileNumber;
                try {
                    // The stored digits get +91 prepended, so the extra must not already carry a
                    // country code; the 60-second timeout and this activity are passed with the
                    // callbacks.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60, TimeUnit.SECONDS, this, verificationCallbacks);
                    verifyInProgress = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ViewUtils.applyClickEffect(resendText);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 6));

        // Connect the in-app keyboard to the EditText
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        // Submit presses from the keyboard come back to onSubmit below.
        keyboard.setSubmitListener(this);

        // Handle OTP completion
        otpView.setOtpCompletionListener(new CallbackDispatcher(this, 3));
    }

    /**
     * Requests a new code for the same number, passing resendToken as well; failures are only
     * logged, with nothing shown to the user.
     */
    public void onResendCodeClick(View view) {
        String phoneNumber = mobileNumber;
        PhoneAuthProvider.ForceResendingToken token = resendToken;
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60, TimeUnit.SECONDS, this, verificationCallbacks, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyOtp() {
        Boolean valid = true;
        // Only a trimmed text of exactly six characters passes; " 12345 " trims to five characters
        // and shows the toast, leaving focus on the OtpView.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            valid = false;
            int defaultType = ResponseCodes.DEFAULT_TYPE;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }
        if (valid) {
            String verificationId = this.verificationId;
            String code = otpView.getText().toString().trim();
            PhoneAuthCredential credential = null;
            // A failure while building the credential or starting sign-in is only logged, so the
            // user sees no message in that case.
            try {
                credential = PhoneAuthProvider.getCredential(verificationId, code);
                try {
                    // The sign-in result is delivered to a MultiCallback, tied to this activity's
                    // lifecycle.
                    auth.signInWithCredential(credential).addOnCompleteListener(this, new MultiCallback(this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSubmit(Boolean success) {
        // A false flag from the keyboard does nothing; only true starts verification.
        if (success) {
            verifyOtp();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The key must match the one written in onSaveInstanceState; a missing key reads as false.
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }
}
