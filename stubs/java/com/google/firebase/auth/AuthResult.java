// Stands in for Firebase Authentication's AuthResult (firebase-auth, not served): what a sign-in task yields.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
