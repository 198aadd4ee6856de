// Stands in for Google sign-in's GoogleSignInAccount (play-services-auth; its sign-in needs the Google Play services
// app, which this host lacks). Its id token carries the account's email, name and picture as Base64 JSON, which the
// Firebase Authentication stand-in reads back.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email, String displayName, String photoUrl) {
        JSONObject claims = new JSONObject();
        try {
            claims.put("email", email);
            claims.putOpt("name", displayName);
            claims.putOpt("picture", photoUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // This token is set even when no id token was requested and is bare claims, unlike
        // Google's, a signed JWT.
        this.idToken = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public String getIdToken() {
        return idToken;
    }
}
