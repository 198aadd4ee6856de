// Stands in for Firebase Authentication's GoogleAuthProvider (firebase-auth, not served).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    /**
     * accessToken is ignored, unlike Firebase, which carries it too.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken);
    }
}
