// Stands in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served). There is no link
// service here: a short link is made from a hash of the long link under the domain prefix and kept in this process,
// and an intent's link is read back from a short link made here, from a long link's "link" parameter, or from the
// intent's own data.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    // short link -> deep link
    static final Map<String, Uri> shortLinks = new HashMap<>();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * Completes with null when the intent carries no link.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return Tasks.forResult(null);
        Uri deepLink;
        synchronized (shortLinks) {
            deepLink = shortLinks.get(data.toString());
        }
        if (deepLink == null && data.isHierarchical() && data.getQueryParameter("link") != null) {
            deepLink = Uri.parse(data.getQueryParameter("link"));
        }
        // Any other intent data is returned as the link itself, where Firebase completes with null
        // for an intent that carries no dynamic link.
        return Tasks.forResult(new PendingDynamicLinkData(deepLink != null ? deepLink : data));
    }
}
