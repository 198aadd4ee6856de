/*
 * Verifies a mobile number with Firebase phone authentication. On creation it takes the number
 * from the launching intent, adds the +91 prefix and asks PhoneAuthProvider to send a code, with
 * results going to an OtpVerificationCallbacks built around this activity. The code is typed on an
 * in-app keyboard wired to the OtpView's input connection. A submit from that keyboard runs
 * verifyOtp, which builds a credential from verificationId and signs in through FirebaseAuth.
 * verificationId and resendToken are read here but never assigned in this class, so they must be
 * filled in before a verify or resend. Only verifyInProgress survives activity recreation.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.callbacks.DrawableTouchListener;
import app.callbacks.MultiCallback;

import app.util.AppUtils;

import in.thedreammoney.R;

import java.util.concurrent.TimeUnit;

import app.adapter.OtpVerificationCallbacks;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

public class VerifyFirebaseMobileOTP extends AppCompatActivity implements KeyboardSubmitListener {

    /**
     * Stays empty when the intent has no MobileNumber extra, and then onCreate sends no
     * verification request.
     */
    public String mobileNumber = "";

    public static final int INITIAL_STATE = 0;

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public LinearLayout resendLayout;
    public TextView resendTextView, countView;

    public String verificationId;
    public FirebaseAuth firebaseAuth;

    public PhoneAuthProvider.ForceResendingToken resendToken;
    public final Long resendTimeoutMillis = 60000L;

    /**
     * Becomes true only after a send request returns without throwing, and is carried across
     * recreation under "key_verify_in_progress".
     */
    public boolean verifyInProgress = false;

    public OtpVerificationCallbacks phoneCallbacks;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_firebase_mobile_otp);

        // Restores verifyInProgress before the send below can overwrite it; the framework also
        // calls onRestoreInstanceState itself after onStart with the same bundle.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendTextView = findViewById(R.id.tvResendOTP);
        countView = findViewById(R.id.count);

        firebaseAuth = FirebaseAuth.getInstance();
        phoneCallbacks = new OtpVerificationCallbacks(this);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");

            Boolean isValid = false;
            try {
                if (!TextUtils.isEmpty(mobileNumber)) {
                    isValid = true;
                } else {
                    AppUtils.showToast(VerifyFirebaseMobileOTP.this, getResources().getString(R.string.invalid_mobile_number));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isValid) {
                try {
                    // Numbers are sent with a fixed +91 prefix and a 60-second timeout, e.g.
                    // "1234567890" becomes "+911234567890".
                    PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60, TimeUnit.SECONDS, this, phoneCallbacks);
                    verifyInProgress = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ViewUtils.applyClickEffect(resendTextView);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 9));

        // The keyboard types into the OTP field through this connection, and its submit key
        // reaches onSubmit through the listener registered next.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        otpView.setOtpCompletionListener(new MultiCallback(this, 10));
    }

    public void onResendCodeClick(View view) {
        try {
            // Passing resendToken marks this as a repeat of the earlier request for the same
            // number rather than a fresh one.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60, TimeUnit.SECONDS, VerifyFirebaseMobileOTP.this, phoneCallbacks, resendToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyOtp() {
        Boolean isValid = false;

        // Only the trimmed length is checked: "12345" gets a toast and refocuses the field, while
        // "123456" goes on to sign-in.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            isValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        } else {
            isValid = true;
        }

        if (isValid) {
            try {
                // The credential pairs the stored verificationId with the typed code; the
                // activity-scoped completion listener is dropped when the activity stops.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otpView.getText().toString().trim());
                try {
                    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(VerifyFirebaseMobileOTP.this, new app.util.MultiCallback(VerifyFirebaseMobileOTP.this, 5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSubmit(Boolean isSubmit) {
        // A false submit is ignored, so only an explicit submit from the keyboard starts
        // verification.
        if (isSubmit) {
            verifyOtp();
        }
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Falls back to false when the bundle lacks the key.
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }
}
