// A piece of play-services-measurement (not served) under its shrunk name: the measurement service whose
// zzaA() logger's zzd() level writes a warning (androidx.activity.SpecialEffectsHelper.logMeasurementWarning).
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzge {
    /** The service's logger. */
    public Logger zzaA() {
        return new Logger();
    }

    public static final class Logger {
        /** The warning level. */
        public Level zzd() {
            return new Level(Log.WARN);
        }
    }

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        /** Writes message at this level. */
        public void zza(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
