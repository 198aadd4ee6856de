/*
 * Reacts to the phone-number verification stages reported by Firebase Auth for the
 * VerifyFirebaseMobileOTP activity, and writes results back into that activity's fields. Automatic
 * completion signs in with the credential and passes the outcome to a MultiCallback. Failure
 * clears the in-progress flag and may show a toast. A sent code stores the verification id and
 * resend token and starts the resend countdown.
 */
package app.adapter;

import android.view.View;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

import app.callbacks.OtpCountdownTimer;

import app.util.AppUtils;
import app.util.MultiCallback;

import in.thedreammoney.R;

public final class OtpVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
	public final VerifyFirebaseMobileOTP activity;

	public OtpVerificationCallbacks(VerifyFirebaseMobileOTP activity) {
		this.activity = activity;
	}

	@Override
	public final void onVerificationCompleted(PhoneAuthCredential credential) {
		// The flag is cleared before signing in, so it is false even if the sign-in call throws.
		activity.verifyInProgress = false;
		try {
			FirebaseAuth firebaseAuth = activity.firebaseAuth;
			// Passing the activity makes the completion listener activity-scoped, so it is removed
			// when the activity stops.
			firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new MultiCallback(activity, 5));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onVerificationFailed(FirebaseException e) {
		VerifyFirebaseMobileOTP activity = this.activity;
		activity.verifyInProgress = false;
		// Only these two exception types produce a message; any other failure just clears the
		// flag.
		if (e instanceof FirebaseAuthInvalidCredentialsException) {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.invalid_mobile_number));
		} else if (e instanceof FirebaseTooManyRequestsException) {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.cannot_send_otp));
		}
	}

	@Override
	public final void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
		VerifyFirebaseMobileOTP activity = this.activity;
		// The id and token are kept on the activity for the later code check and resend request.
		activity.verificationId = verificationId;
		activity.resendToken = token;
		activity.countView.setText("60");
		activity.resendTextView.setVisibility(View.GONE);
		// The resend link is hidden while the countdown layout is visible.
		activity.resendLayout.setVisibility(View.VISIBLE);
		new OtpCountdownTimer(activity, activity.resendTimeoutMillis, 7).start().start();
	}
}
