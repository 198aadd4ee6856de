// Stands in for Firebase Remote Config's fetch handler (firebase-config, not served), as the continuations of
// com.cashfree.pg.image_caching call its steps under their shrunk names. There is no config server here (see
// FirebaseRemoteConfig): each fetch step completes with nothing fetched.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

public class ConfigFetchHandler {
    /** The fetch once the installation id and token are known. */
    public static Task a(ConfigFetchHandler handler, Task installationId, Task installationToken, Date now, Map customHeaders, Task task) {
        return Tasks.forResult(null);
    }

    /** The fetch when the cached config has expired at the given time. */
    public static Task d(ConfigFetchHandler handler, Date now, Task task) {
        return Tasks.forResult(null);
    }

    /** The fetch with the given custom headers. */
    public static Task e(ConfigFetchHandler handler, Map customHeaders, Task task) {
        return Tasks.forResult(null);
    }
}
