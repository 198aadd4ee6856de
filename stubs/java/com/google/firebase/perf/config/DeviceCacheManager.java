// Stands in for Firebase Performance's settings cache (firebase-perf, not served), as the library piece
// app.resources.ImageSuccessRunnable calls it: a() opens the cache's preferences for the given context.
package com.google.firebase.perf.config;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceCacheManager {
    public SharedPreferences preferences;

    public static void a(DeviceCacheManager manager, Context context) {
        manager.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
    }
}
