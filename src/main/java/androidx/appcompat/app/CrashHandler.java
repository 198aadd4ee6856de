/*
 * Puts crash reporting in front of the previous uncaught-exception handler, which it reads from
 * the Application host's defaultExceptionHandler field at crash time rather than keeping a copy.
 */
package androidx.appcompat.app;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.data.Application;

/**
 * The app's crash handler (not part of appcompat): records the crash, then hands it on to the
 * handler that was in place before the app installed this one.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Object host;
    public final int kind;

    public CrashHandler(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Application application = (Application) this.host;
        // A failure inside Crashlytics is caught so that it cannot stop the crash from reaching
        // the previous handler.
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no previous handler stored, the crash is only recorded and the method returns.
        if (application.defaultExceptionHandler != null) {
            application.defaultExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
