/*
 * Defers storing a single analytics event to whoever runs this Runnable. The event is held as an
 * Object and cast to the type that the selected insert expects.
 */
package com.cashfree.pg.cf_analytics;

import com.cashfree.pg.cf_analytics.database.CFDbEvent;
import com.cashfree.pg.cf_analytics.database.PaymentEvent;

// Stores a CFDbEvent (type 0) or a PaymentEvent (any other type).
public final class AnalyticsEventRunnable implements Runnable {
    public final CFAnalyticsDatabase database;
    public final Object event;
    public final int type;

    public AnalyticsEventRunnable(CFAnalyticsDatabase database, Object event, int type) {
        this.type = type;
        this.database = database;
        this.event = event;
    }

    @Override
    public final void run() {
        // Any non-zero type treats the event as a PaymentEvent, so passing a CFDbEvent with such a
        // type throws a ClassCastException.
        switch (type) {
            case 0:
                CFAnalyticsDatabase.insertEvent(database, (CFDbEvent) event);
                return;
            default:
                CFAnalyticsDatabase.insertPaymentEvent(database, (PaymentEvent) event);
                return;
        }
    }
}
