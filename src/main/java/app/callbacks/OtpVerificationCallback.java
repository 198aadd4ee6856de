/*
 * Handles Firebase phone-verification events for a VerifyOTP screen, writing results straight into
 * that activity's public fields. onCodeSent stores the verification id and resend token and shows
 * the resend countdown. onVerificationCompleted signs in with the credential and hands the outcome
 * to a MultiCallback built with 0. onVerificationFailed clears the in-progress flag and shows a
 * toast for two exception kinds.
 */
package app.callbacks;

import android.content.res.Resources;
import android.view.View;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.VerifyOTP;

import app.util.AppUtils;
import app.util.DefaultValues2;

import in.thedreammoney.R;

public final class OtpVerificationCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final VerifyOTP otpActivity;

    public OtpVerificationCallback(VerifyOTP activity) {
        this.otpActivity = activity;
    }

    /**
     * Saves the id and token on the activity, then sets the countdown text to 60, hides the resend
     * link and shows its layout. It then starts an OtpCountdownTimer with the activity's resend
     * interval and 5.
     */
    @Override
    public final void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        otpActivity.verificationId = verificationId;
        otpActivity.resendToken = token;

        otpActivity.countText.setText("60");
        otpActivity.resendText.setVisibility(View.GONE);
        otpActivity.resendLayout.setVisibility(View.VISIBLE);
        new OtpCountdownTimer(
                otpActivity,
                otpActivity.resendIntervalMillis,
                5
        ).start().start();
    }

    @Override
    public final void onVerificationCompleted(PhoneAuthCredential credential) {
        // Cleared before signing in, so the flag is already false even if the sign-in call below
        // throws and the exception is only printed.
        otpActivity.verifyInProgress = false;
        try {
            otpActivity.auth.signInWithCredential(credential)
                    .addOnCompleteListener(otpActivity, new MultiCallback(otpActivity, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onVerificationFailed(FirebaseException e) {
        otpActivity.verifyInProgress = false;
        Resources resources;
        // Only these two exception types produce a message; any other FirebaseException just
        // clears the flag and shows nothing.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            int defaultType = DefaultValues2.DEFAULT_TYPE;
            resources = otpActivity.getResources();
            AppUtils.showToast(otpActivity, resources.getString(R.string.invalid_mobile_number));
        } else if (e instanceof FirebaseTooManyRequestsException) {
            int defaultType = DefaultValues2.DEFAULT_TYPE;
            resources = otpActivity.getResources();
            AppUtils.showToast(otpActivity, resources.getString(R.string.cannot_send_otp));
        }
    }
}
