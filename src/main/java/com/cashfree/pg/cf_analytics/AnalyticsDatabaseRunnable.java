/*
 * Packs one of three CFAnalyticsDatabase calls and its two loosely typed inputs into a Runnable.
 * The type picks the call and also fixes how payload and argument are cast, so a caller must pair
 * them to match.
 */
package com.cashfree.pg.cf_analytics;

import com.cashfree.pg.base.IAction;
import com.cashfree.pg.cf_analytics.crash.CFLoggedException;

// Runs the database operation selected by type on the given payload and argument.
public final class AnalyticsDatabaseRunnable implements Runnable {
    public final CFAnalyticsDatabase database;
    public final Object payload;
    public final Object argument;
    public final int type;

    public AnalyticsDatabaseRunnable(CFAnalyticsDatabase database, Object payload, Object argument, int type) {
        this.type = type;
        this.database = database;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        CFAnalyticsDatabase database = this.database;
        Object argument = this.argument;
        Object payload = this.payload;
        // Types 0 and 1 need an IAction payload and a String key. Any other type needs a
        // CFLoggedException and a Runnable. A mismatched pair passes construction and only fails
        // with a ClassCastException here.
        switch (type) {
            case 0:
                CFAnalyticsDatabase.fetchEventsForKey(database, (IAction) payload, (String) argument);
                return;
            case 1:
                CFAnalyticsDatabase.fetchPaymentEventsForKey(database, (IAction) payload, (String) argument);
                return;
            default:
                CFAnalyticsDatabase.insertLoggedException(database, (CFLoggedException) payload, (Runnable) argument);
                return;
        }
    }
}
