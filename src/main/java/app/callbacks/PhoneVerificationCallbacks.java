/*
 * Receives Firebase phone verification events for the customer mobile OTP screen and updates that
 * screen's state. When a code is sent, it stores the verification id and resend token, resets the
 * counter and starts the resend countdown. Automatic verification signs in with the delivered
 * credential. Failures clear the in-progress flag and show a toast for two specific error types.
 */
package app.callbacks;

import android.content.res.Resources;
import android.view.View;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.CustomerVerifyMobileOTP;

import app.util.ActionHandler;
import app.util.AppUtils;
import app.util.DefaultValues2;

import in.thedreammoney.R;

public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final CustomerVerifyMobileOTP screen;

    @Override
    public final void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        CustomerVerifyMobileOTP customerVerifyMobileOTP = this.screen;

        // The id and token are kept on the screen, so later code entry and resend requests on that
        // screen can use them.
        customerVerifyMobileOTP.verificationId = verificationId;
        customerVerifyMobileOTP.resendToken = forceResendingToken;
        customerVerifyMobileOTP.countTextView.setText("60");

        // Hides the resend link and shows the countdown row, which is the reverse of what the
        // timer's onFinish does.
        customerVerifyMobileOTP.resendTextView.setVisibility(View.GONE);
        customerVerifyMobileOTP.resendLayout.setVisibility(View.VISIBLE);

        // Type 1 selects the customer mobile branches of the timer, and the duration comes from
        // the screen's RESEND_TIMEOUT_MILLIS.
        new OtpCountdownTimer(customerVerifyMobileOTP, customerVerifyMobileOTP.RESEND_TIMEOUT_MILLIS, 1).start().start();
    }

    @Override // com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks
    public final void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        CustomerVerifyMobileOTP customerVerifyMobileOTP = this.screen;

        // Cleared before sign-in starts, so the screen no longer treats verification as pending.
        customerVerifyMobileOTP.verifyInProgress = false;
        try {
            // The completion listener is tied to the activity, so Firebase drops it if the screen
            // stops. ActionHandler in mode 25 handles the sign-in result.
            customerVerifyMobileOTP.auth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(customerVerifyMobileOTP, new ActionHandler(customerVerifyMobileOTP, 25));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks
    public final void onVerificationFailed(FirebaseException firebaseException) {
        Resources resources;
        int messageId;
        CustomerVerifyMobileOTP customerVerifyMobileOTP = this.screen;

        customerVerifyMobileOTP.verifyInProgress = false;
        if (firebaseException instanceof FirebaseAuthInvalidCredentialsException) {
            int type = DefaultValues2.DEFAULT_TYPE;
            resources = customerVerifyMobileOTP.getResources();
            messageId = R.string.invalid_mobile_number;
        } else if (!(firebaseException instanceof FirebaseTooManyRequestsException)) {
            return;
        } else {
            int type = DefaultValues2.DEFAULT_TYPE;
            resources = customerVerifyMobileOTP.getResources();
            messageId = R.string.cannot_send_otp;
        }
        AppUtils.showToast(customerVerifyMobileOTP, resources.getString(messageId));
    }

    public PhoneVerificationCallbacks(CustomerVerifyMobileOTP customerVerifyMobileOTP) {
        this.screen = customerVerifyMobileOTP;
    }
}
