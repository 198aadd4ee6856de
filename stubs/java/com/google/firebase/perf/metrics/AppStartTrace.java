// Stands in for Firebase Performance's app-start trace (firebase-perf, not served), as the library piece
// app.resources.ImageSuccessRunnable calls it: e() logs the finished trace; there is no Firebase backend to send it to.
package com.google.firebase.perf.metrics;

import android.util.Log;

import com.google.firebase.perf.v1.TraceMetric;

public class AppStartTrace {
    public static void e(AppStartTrace trace, TraceMetric.Builder metric) {
        Log.d("FirebasePerformance", "app start trace " + metric.build().name);
    }
}
