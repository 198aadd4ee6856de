// Stands in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (firebase-auth, not served): a wrong
// code, a malformed phone number or an unknown credential.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        // The code only joins the message; Firebase keeps it apart for getErrorCode().
        super(errorCode + ": " + message);
    }
}
