// Stands in for Firebase Authentication's FirebaseUser (firebase-auth, not served): the signed-in user.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Unlike the library's abstract FirebaseUser, this concrete holder has five values fixed at
 * construction and no uid.
 */
public class FirebaseUser {
    private final String displayName;
    private final String email;
    private final boolean emailVerified;
    private final String phoneNumber;
    private final Uri photoUrl;

    FirebaseUser(String displayName, String email, boolean emailVerified, String phoneNumber, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.emailVerified = emailVerified;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
