// Stands in for Firebase Authentication's Google credential (firebase-auth, not served): the id token of the account
// picked in Google sign-in.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    GoogleAuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
