/*
 * Receives Firebase phone-verification events for the VerifyLoginOTP screen and writes their
 * results back into that screen's fields. Automatic verification signs in directly. A sent code
 * stores the verification id and resend token and starts a resend countdown. A failure clears the
 * in-progress flag and shows a toast for two known error types.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.VerifyLoginOTP;

import app.util.ActionHandler;
import app.util.AppUtils;
import app.util.DefaultValues2;

import in.thedreammoney.R;

public final class LoginOtpCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final VerifyLoginOTP loginScreen;

    public LoginOtpCallbacks(VerifyLoginOTP v) {
        this.loginScreen = v;
    }

    @Override public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
        // Cleared before sign-in starts, so the flag is reset even if the call below throws.
        loginScreen.verifyInProgress = false;
        try {
            // Binding the listener to the activity makes the Tasks API drop it when the activity
            // stops. The ActionHandler built with code 28 receives the sign-in result.
            loginScreen.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(loginScreen, new ActionHandler(loginScreen, 28));
        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Failures of any other type only reset the flag and show no message.
     */
    @Override public void onVerificationFailed(@NonNull FirebaseException e) {
        loginScreen.verifyInProgress = false;
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            int defaultValue = DefaultValues2.value;
            AppUtils.showToast(loginScreen, loginScreen.getResources().getString(R.string.invalid_mobile_number));
        } else if (e instanceof FirebaseTooManyRequestsException) {
            int defaultValue = DefaultValues2.value;
            AppUtils.showToast(loginScreen, loginScreen.getResources().getString(R.string.cannot_send_otp));
        }
    }
    @Override public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken t) {
        loginScreen.verificationId = verificationId; loginScreen.resendToken = t;
        loginScreen.countView.setText("60"); loginScreen.resendView.setVisibility(View.GONE);
        loginScreen.resendLayout.setVisibility(View.VISIBLE);
        new OtpCountdownTimer(loginScreen, loginScreen.resendDelayMillis, 4).start().start();
    }
}
