// Stands in for Firebase Authentication's phone verification (firebase-auth, not served). There is no SMS service
// here: verifyPhoneNumber issues a 6-digit code for the number, keeps it under a new verification id, writes it to the
// log as the SMS would carry it, and reports "code sent"; FirebaseAuth signs in only with that code.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    // verification id -> {phone number, code}
    private static final Map<String, String[]> issued = new HashMap<>();
    private static final Map<String, String> lastCodeByNumber = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /**
     * A number that is not +, then 8 to 15 digits, fails as an invalid credential. A resend issues a new code under a
     * new verification id.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        // timeout, unit, activity and token go unused: there is no timeout callback, and
        // onVerificationCompleted is never called, whereas the library calls it when it reads or
        // instantly verifies the SMS itself.
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{8,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The phone number is not valid: " + phoneNumber)));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (issued) {
            // Entries are never removed, so a code stays valid for good, unlike the library's
            // codes, which expire.
            issued.put(verificationId, new String[]{phoneNumber, code});
            lastCodeByNumber.put(phoneNumber, code);
        }
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": your verification code is " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /**
     * Throws IllegalArgumentException without a verification id, as there is nothing to check the code against.
     */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without a verification id");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * The last code sent to a number, as its owner reads it from the SMS; null when none was sent.
     */
    public static String lastCodeSentTo(String phoneNumber) {
        synchronized (issued) {
            return lastCodeByNumber.get(phoneNumber);
        }
    }

    // The phone number whose code this is, or null when the id is unknown or the code wrong.
    static String checkCode(String verificationId, String smsCode) {
        synchronized (issued) {
            String[] entry = issued.get(verificationId);
            return entry != null && entry[1].equals(smsCode) ? entry[0] : null;
        }
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
