// Stands in for Firebase Remote Config's FirebaseRemoteConfigClientException (firebase-config, not served): a fetch
// that failed on the device's side, e.g. with no network.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigClientException extends FirebaseException {
    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
