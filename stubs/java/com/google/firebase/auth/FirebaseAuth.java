// Stands in for Firebase Authentication (com.google.firebase:firebase-auth, not served): signs in with the credentials
// that PhoneAuthProvider and GoogleAuthProvider hand out, checking them itself, and keeps the signed-in user.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Held only in memory, so the signed-in user is gone after a restart, unlike Firebase
     * Authentication, which persists it.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * A phone credential signs in only with the code issued for its verification id; a Google credential only with an
     * id token that the Google sign-in stand-in issued. Anything else fails as an invalid credential.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = null;
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String phoneNumber = PhoneAuthProvider.checkCode(phone.verificationId, phone.smsCode);
            if (phoneNumber != null) {
                user = new FirebaseUser(null, null, false, phoneNumber, null);
            }
        } else if (credential instanceof GoogleAuthCredential) {
            user = userFromIdToken(((GoogleAuthCredential) credential).idToken);
        }
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied credential is malformed, has expired or does not match."));
        }
        synchronized (this) {
            currentUser = user;
        }
        final FirebaseUser signedIn = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return signedIn;
            }
        });
    }

    // The id token is the JSON {email, name, picture} in Base64, as GoogleSignInAccount writes it.
    private static FirebaseUser userFromIdToken(String idToken) {
        if (idToken == null) return null;
        try {
            // Decoded locally with no signature check, whereas Firebase Authentication has its
            // server verify the token.
            JSONObject claims = new JSONObject(new String(Base64.decode(idToken, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8));
            String email = claims.optString("email", "");
            if (email.isEmpty()) return null;
            String picture = claims.optString("picture", "");
            return new FirebaseUser(claims.optString("name", null), email, true, null, picture.isEmpty() ? null : Uri.parse(picture));
        } catch (Exception e) {
            return null;
        }
    }
}
