/*
 * Verifies a mobile number with Firebase phone authentication. onCreate starts verification for
 * the number from the intent with a 60-second timeout, reporting to one
 * PhoneVerificationCallbacks. verifyOtp builds a credential from verificationId and the typed
 * 6-digit code and signs in, and ActionHandler(25) receives the result. verificationId and
 * resendToken are read here but never assigned in this class. verifyInProgress is written into the
 * saved instance state and read back, so it survives recreation.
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

import app.callbacks.DrawableTouchListener;
import app.callbacks.PhoneVerificationCallbacks;

import app.util.ActionHandler;
import app.util.AppUtils;
import app.util.DefaultValues2;

import handlers.OtpCompleteHandler;

import in.thedreammoney.R;

import java.util.concurrent.TimeUnit;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

public class CustomerVerifyMobileOTP extends AppCompatActivity implements KeyboardSubmitListener {
    public static final int INITIAL_STATE;
    public String mobileNumber = "";
    public InAppKeyboard keyboard;
    public OtpView otpView;
    public LinearLayout resendLayout;
    public TextView resendTextView, countTextView;
    public final Long RESEND_TIMEOUT_MILLIS = 60 * 1000L;
    public FirebaseAuth auth;
    public PhoneVerificationCallbacks verificationCallbacks;
    public String verificationId;
    public boolean verifyInProgress = false;
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public String referCode = "";

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_verify_mobile_otp);
        // The framework calls onRestoreInstanceState again after onStart, so the flag is read both
        // here and there.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendTextView = findViewById(R.id.tvResendOTP);
        countTextView = findViewById(R.id.count);

        auth = FirebaseAuth.getInstance();

        // One callbacks object serves both the first request and every resend.
        verificationCallbacks = new PhoneVerificationCallbacks(this);

        Intent intent = getIntent();
        boolean status = true;
        // Without both extras no verification starts and verificationId stays unset.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            referCode = intent.getStringExtra("ReferCode");

            try {
                // An empty number shows a toast and skips the request. Any exception here also
                // blocks the request.
                if (TextUtils.isEmpty(mobileNumber)) {
                    status = false;
                    int toastType = DefaultValues2.ERROR_TOAST;
                    AppUtils.showToast(CustomerVerifyMobileOTP.this, getResources().getString(R.string.invalid_mobile_number));
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = false;
            }

            if (status) {
                try {
                    // "+91" is prepended to the stored digits. Passing this activity ties the
                    // callbacks to its lifecycle.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60L, TimeUnit.SECONDS, this, verificationCallbacks);
                    // Set only if the call above did not throw.
                    verifyInProgress = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ViewUtils.applyClickEffect(resendTextView);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 1));
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new OtpCompleteHandler(this, 27));
    }

    public void onResendCodeClick(View view) {
        try {
            // resendToken is whatever value the field holds at click time.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60L, TimeUnit.SECONDS, this, verificationCallbacks, resendToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyOtp() {
        Boolean status = true;
        // Exactly 6 trimmed characters are required before a credential is built.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            status = false;
            int toastType = DefaultValues2.ERROR_TOAST;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (status) {
            try {
                // Any exception from building the credential or starting sign-in is only printed,
                // so the user stays on this screen without a message.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otpView.getText().toString().trim());

                try {
                    auth.signInWithCredential(credential)
                            .addOnCompleteListener(this, new ActionHandler(this, 25));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSubmit(Boolean status) {
        if (status) {
            verifyOtp();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState.
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }
}
