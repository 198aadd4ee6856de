/*
 * Handles Firebase phone-verification events for the UserRegVerifyOTP registration screen, storing
 * each outcome in that screen's public fields. An instant verification signs in straight away. A
 * sent code saves the id and token that manual entry or a resend relies on. A failure resets the
 * in-progress flag and, for an invalid number or rate limiting, shows a toast.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.UserRegVerifyOTP;

import app.util.ActionHandler;
import app.util.AppUtils;
import app.util.DefaultValues2;

import in.thedreammoney.R;

public final class RegisterOtpCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final UserRegVerifyOTP registerScreen;

    public RegisterOtpCallbacks(UserRegVerifyOTP r) {
        this.registerScreen = r;
    }

    @Override public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
        registerScreen.verifyInProgress = false;
        try {
            // The listener is tied to the registration activity, so it is removed if that activity
            // stops first. The ActionHandler created with code 27 receives the result.
            registerScreen.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(registerScreen, new ActionHandler(registerScreen, 27));
        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Failures other than the two checked types reset the flag without telling the user.
     */
    @Override public void onVerificationFailed(@NonNull FirebaseException e) {
        registerScreen.verifyInProgress = false;
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            int defaultValue = DefaultValues2.value;
            AppUtils.showToast(registerScreen, registerScreen.getResources().getString(R.string.invalid_mobile_number));
        } else if (e instanceof FirebaseTooManyRequestsException) {
            int defaultValue = DefaultValues2.value;
            AppUtils.showToast(registerScreen, registerScreen.getResources().getString(R.string.cannot_send_otp));
        }
    }
    @Override public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken t) {
        registerScreen.verificationId = verificationId; registerScreen.resendToken = t;
        // Shows 60 in the countdown label and hides the resend link before the timer starts with
        // this screen's interval and mode 2.
        registerScreen.countdownText.setText("60"); registerScreen.resendText.setVisibility(View.GONE);
        registerScreen.resendLayout.setVisibility(View.VISIBLE);
        new OtpCountdownTimer(registerScreen, registerScreen.resendIntervalMillis, 2).start().start();
    }
}
