// Stands in for Google sign-in's GoogleSignIn (play-services-auth; its sign-in needs the Google Play services app,
// which this host lacks): reads the account that the account picker stand-in returned.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    // The status code Google sign-in reports when the user leaves the picker without choosing an account.
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The options are ignored in this stub, unlike Google sign-in, which requests the id token
        // and email they name.
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleAccountPickerActivity.EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(email,
                data.getStringExtra(GoogleAccountPickerActivity.EXTRA_DISPLAY_NAME),
                data.getStringExtra(GoogleAccountPickerActivity.EXTRA_PHOTO_URL)));
    }
}
