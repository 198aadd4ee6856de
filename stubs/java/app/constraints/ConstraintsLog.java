// Stands in for the log tag of WorkManager's ConstraintTrackingWorker under its shrunk name (library piece
// app.resources.ImageSuccessRunnable kind 8), made the way WorkManager makes its tags.
// WorkManager keeps that tag private.
package app.constraints;

import androidx.work.Logger;

public final class ConstraintsLog {
    public static final String tag = Logger.tagWithPrefix("ConstraintTrkngWrkr");

    private ConstraintsLog() {
    }
}
