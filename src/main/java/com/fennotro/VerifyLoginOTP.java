/*
 * Login step that verifies the mobile number by SMS through Firebase phone authentication.
 * onCreate reads mobile and password from the intent and, if the number is not empty, asks
 * PhoneAuthProvider to send a code, with LoginOtpCallbacks receiving Firebase's verification
 * events. The user types six digits with the in-app keyboard. verifyOtp builds a
 * PhoneAuthCredential from verificationId and the code and signs in with FirebaseAuth, passing the
 * outcome to ActionHandler. verifyInProgress is kept across recreation through the saved-instance
 * bundle.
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
import app.callbacks.LoginOtpCallbacks;

import handlers.OtpCompleteHandler;

import app.util.ActionHandler;
import app.util.AppUtils;

import in.thedreammoney.R;

import java.util.concurrent.TimeUnit;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

public class VerifyLoginOTP extends AppCompatActivity implements KeyboardSubmitListener {

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public TextView countView, resendView;
    public LinearLayout resendLayout;

    public final Long resendDelayMillis = 60000L;
    public static final int NONE = 0;
    /**
     * verifyOtp passes verificationId to getCredential and the resend passes resendToken, so both
     * must hold values from the current verification before those paths run.
     */
    public String verificationId;
    public PhoneAuthProvider.ForceResendingToken resendToken;

    public FirebaseAuth firebaseAuth;
    public LoginOtpCallbacks verificationCallbacks;

    public String mobileNumber = "", password = "";

    /**
     * Set to true only after a verification request returns without throwing. It is written to and
     * read from the instance bundle under "key_verify_in_progress".
     */
    public boolean verifyInProgress = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_otp);

        // Restoring here sets verifyInProgress before the intent is processed. The framework calls
        // onRestoreInstanceState again after onStart, which reads the same key and gives the same
        // value.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendView = findViewById(R.id.tvResendOTP);
        resendLayout = findViewById(R.id.resend_layout);
        countView = findViewById(R.id.count);

        firebaseAuth = FirebaseAuth.getInstance();
        // Must exist before requestFirebaseOtp, which passes it to verifyPhoneNumber.
        verificationCallbacks = new LoginOtpCallbacks(VerifyLoginOTP.this);

        Intent i = getIntent();
        if (i.hasExtra("MobileNumber") && i.hasExtra("Password")) {
            mobileNumber = i.getStringExtra("MobileNumber");
            password = i.getStringExtra("Password");

            Boolean isValid = false;
            try {
                // TextUtils.isEmpty treats both null and "" as empty, so a missing number shows
                // the invalid-number toast and no code is requested.
                if (!TextUtils.isEmpty(mobileNumber)) {
                    isValid = true;
                } else {
                    isValid = false;
                    AppUtils.showToast(VerifyLoginOTP.this, getResources().getString(R.string.invalid_mobile_number));
                }
            } catch (Exception e) {
                isValid = false;
                e.printStackTrace();
            }

            if (isValid) {
                requestFirebaseOtp(mobileNumber);
            }
        }

        ViewUtils.applyClickEffect(resendView);

        otpView.setOnTouchListener(new DrawableTouchListener(VerifyLoginOTP.this, 5));

        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(VerifyLoginOTP.this);

        otpView.setOtpCompletionListener(new OtpCompleteHandler(VerifyLoginOTP.this, 29));
    }

    public void onResendCodeClick(View view) {
        resendFirebaseOtp(mobileNumber, resendToken);
    }

    @Override
    public final void onSubmit(Boolean isBiometric) {
        if (isBiometric) {
            verifyOtp();
        }
    }

    public final void verifyOtp() {
        Boolean isValid = false;
        // Only an entry of exactly six characters after trimming goes to Firebase. Anything else
        // gets a toast.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            isValid = false;
            AppUtils.showToast(VerifyLoginOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        } else {
            isValid = true;
        }

        if (isValid) {
            verifyFirebaseOtp(verificationId, otpView.getText().toString().trim());
        }
    }

    private void requestFirebaseOtp(String mobileNumber) {
        try {
            // The country prefix is added here, for example "9876543210" becomes "+919876543210",
            // with a 60-second timeout. Passing the activity scopes the callbacks to its
            // lifecycle.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60L, TimeUnit.SECONDS, VerifyLoginOTP.this, verificationCallbacks);
            verifyInProgress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resendFirebaseOtp(String mobileNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            // Same number, prefix and timeout as the first request, plus the token Firebase
            // issued, so the code is resent. verifyInProgress is not changed.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60L, TimeUnit.SECONDS, VerifyLoginOTP.this, verificationCallbacks, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyFirebaseOtp(String verificationId, String otp) {
        try {
            // Any exception while building the credential is printed and caught, and sign-in is
            // not attempted.
            PhoneAuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(verificationId, otp);
            signInWithPhoneAuthCredential(phoneAuthCredential);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential phoneAuthCredential) {
        try {
            // The completion listener is scoped to this activity, and ActionHandler handles the
            // sign-in outcome.
            firebaseAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(VerifyLoginOTP.this, new ActionHandler(VerifyLoginOTP.this, 28));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }
}
