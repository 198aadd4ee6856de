/*
 * Runs Firebase phone-number verification for a registering user: it sends an SMS code to the
 * mobile number from the intent with "+91" in front, accepts the code through an in-app keyboard,
 * and signs in with it. RegisterOtpCallbacks receives this activity, and verifyOtp and
 * onResendCodeClick read verificationId and resendToken, which this class never assigns. verifyOtp
 * runs from the keyboard's submit key through onSubmit, and OtpCompleteHandler is attached as the
 * OTP view's completion listener. verifyInProgress is saved and restored across recreation.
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

import app.callbacks.RegisterOtpCallbacks;
import app.callbacks.DrawableTouchListener;

import app.util.ActionHandler;
import app.util.AppUtils;

import in.thedreammoney.R;

import java.util.concurrent.TimeUnit;

import keyboard.KeyboardSubmitListener;

import ui.ViewUtils;

import handlers.OtpCompleteHandler;

public class UserRegVerifyOTP extends AppCompatActivity implements KeyboardSubmitListener {

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public LinearLayout resendLayout;
    public TextView resendText, countdownText;
    public FirebaseAuth firebaseAuth;
    public String verificationId;
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public RegisterOtpCallbacks phoneAuthCallbacks;


    /**
     * 60000 milliseconds, which is 60 seconds.
     */
    public final Long resendIntervalMillis = 60000L;

    public boolean verifyInProgress = false;

    public String mobileNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reg_verify_otp);

        // The framework also calls onRestoreInstanceState after onStart, so the flag is restored
        // twice from the same bundle; both calls set the same value.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendText = findViewById(R.id.tvResendOTP);
        countdownText = findViewById(R.id.count);

        firebaseAuth = FirebaseAuth.getInstance();

        phoneAuthCallbacks = new RegisterOtpCallbacks(this);

        Intent intent = getIntent();
        // Verification starts only when Name, Email and Mobile extras are all present; name and
        // email are read but not used further in this method.
        if(intent.hasExtra("Name") &&
            intent.hasExtra("Email") &&
            intent.hasExtra("Mobile")) {

            String name = intent.getStringExtra("Name");
            String emailID = intent.getStringExtra("Email");
            mobileNumber = intent.getStringExtra("Mobile");

            try {
                int validMobileNumber = 0;
                if(!TextUtils.isEmpty(mobileNumber)) {
                    validMobileNumber = 1;
                }
                else {
                    AppUtils.showToast(this, getResources().getString(R.string.invalid_mobile_number));
                }

                if(validMobileNumber == 1) {
                    // The number is sent as "+91" plus the raw extra with a 60-second timeout; any
                    // exception is caught and printed, and verifyInProgress then stays false.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber(
                        "+91" + mobileNumber,
                        60,
                        TimeUnit.SECONDS,
                        this,
                        phoneAuthCallbacks
                    );
                    verifyInProgress = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        ViewUtils.applyClickEffect(resendText);
        /****************************OTP View*****************************/
        otpView.setOnTouchListener(new DrawableTouchListener(this, 3));

        // The custom keyboard writes into the OTP view through this input connection instead of
        // the system keyboard.
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new OtpCompleteHandler(this, 28));
    }

    public void onResendCodeClick(View v) {
        try {
            // Sends the same "+91" number again with resendToken; if the token is still null, this
            // acts like a new request.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobileNumber,
                60,
                TimeUnit.SECONDS,
                this,
                phoneAuthCallbacks,
                resendToken
            );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyOtp() {
        Boolean proceed = false;
        // A code is accepted only when it is exactly 6 characters after trim; both empty and
        // wrong-length input show the same toast.
        if (otpView.getText().toString().trim().equals("")) {
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }
        else {
            if (otpView.getText().toString().trim().length() == 6) {
                proceed = true;
            }
            else {
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
                otpView.requestFocus();
            }
        }

        if(proceed) {
            try {
                // Builds the credential from verificationId and the entered code; exceptions from
                // building it or from starting sign-in are caught and printed, and no message is
                // shown.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(
                    verificationId,
                    otpView.getText().toString().trim()
                );

                try {
                    firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new ActionHandler(this, 27));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSubmit(Boolean enter) {
        // Verification runs only when the submit flag is true.
        if(enter){
            verifyOtp();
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

        // Stored under the same key that onRestoreInstanceState reads.
        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }
}
