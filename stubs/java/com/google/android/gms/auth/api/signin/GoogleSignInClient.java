// Stands in for Google sign-in's GoogleSignInClient (play-services-auth; its sign-in needs the Google Play services
// app, which this host lacks): the sign-in intent opens the account picker stand-in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, GoogleAccountPickerActivity.class);
    }

    public Task<Void> signOut() {
        // Nothing is cleared in this stub, unlike Google sign-in, whose signOut forgets the
        // signed-in account.
        return Tasks.forResult(null);
    }
}
