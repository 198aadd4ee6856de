/*
 * One static call for a failed network request: it shows a fixed toast, then leaves a Crashlytics
 * breadcrumb with the URL and records the Volley error as a non-fatal report.
 */
package errorlog;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.AppUtils;

/**
 * A request that failed in transport (no connection, timeout, server error): the user is told, and
 * the URL and the error are reported to Crashlytics.
 */
public final class NetworkErrorLogger {
    /**
     * Private, so the class is reached only through log.
     */
    private NetworkErrorLogger() {
    }

    public static void log(Context context, VolleyError error, String url) {
        AppUtils.showToast(context, "Network error. Please try again.");
        // The URL is logged first, so it is attached to the recorded report.
        FirebaseCrashlytics.getInstance().log(url);
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
