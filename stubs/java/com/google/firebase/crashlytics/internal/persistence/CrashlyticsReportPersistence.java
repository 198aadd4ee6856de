// Stands in for Crashlytics' report store (firebase-crashlytics, not served), as far as the library piece
// app.dispatch.ComparatorSwitch calls it: its file orderings, c() the latest name first, a() by name.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class CrashlyticsReportPersistence {
    private CrashlyticsReportPersistence() {
    }

    public static int c(File f1, File f2) {
        return f2.getName().compareTo(f1.getName());
    }

    public static int a(File f1, File f2) {
        return f1.getName().compareTo(f2.getName());
    }
}
