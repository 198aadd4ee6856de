// Stands in for the Cashfree SDK's UPI app lookup (not served), as the library piece app.resources.ImageSuccessRunnable
// calls it: a() lists the installed apps that handle upi://pay links and hands them to the callback.
package com.cashfree.pg.core.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;

public final class CFUPIUtil {
    private CFUPIUtil() {
    }

    public interface UPIAppsCallback {
        void onUPIAppsFetched(ArrayList<String> packageNames);
    }

    public static void a(Context context, UPIAppsCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        ArrayList<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        callback.onUPIAppsFetched(packages);
    }
}
