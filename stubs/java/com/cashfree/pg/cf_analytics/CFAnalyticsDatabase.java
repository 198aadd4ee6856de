// Stands in for the Cashfree SDK's analytics store (not served), as the runnables of com.cashfree.pg.cf_analytics call
// it: events, payment events and recorded crashes kept in memory for this process.
package com.cashfree.pg.cf_analytics;

import com.cashfree.pg.base.IAction;
import com.cashfree.pg.cf_analytics.crash.CFLoggedException;
import com.cashfree.pg.cf_analytics.database.CFDbEvent;
import com.cashfree.pg.cf_analytics.database.PaymentEvent;

import java.util.ArrayList;
import java.util.List;

public class CFAnalyticsDatabase {
    private final List<CFDbEvent> events = new ArrayList<>();
    private final List<PaymentEvent> paymentEvents = new ArrayList<>();
    private final List<CFLoggedException> exceptions = new ArrayList<>();

    public static void fetchAllEvents(CFAnalyticsDatabase database, IAction action) {
        action.onAction(database.select(database.events, null));
    }

    public static void fetchAllPaymentEvents(CFAnalyticsDatabase database, IAction action) {
        action.onAction(database.select(database.paymentEvents, null));
    }

    public static void fetchEventsForKey(CFAnalyticsDatabase database, IAction action, String key) {
        action.onAction(database.select(database.events, key));
    }

    public static void fetchPaymentEventsForKey(CFAnalyticsDatabase database, IAction action, String key) {
        action.onAction(database.select(database.paymentEvents, key));
    }

    /** Keeps the exception, then runs the follow-up step. */
    public static void insertLoggedException(CFAnalyticsDatabase database, CFLoggedException exception, Runnable then) {
        synchronized (database) {
            database.exceptions.add(exception);
        }
        if (then != null) {
            then.run();
        }
    }

    public static void insertEvent(CFAnalyticsDatabase database, CFDbEvent event) {
        synchronized (database) {
            database.events.add(event);
        }
    }

    public static void insertPaymentEvent(CFAnalyticsDatabase database, PaymentEvent event) {
        synchronized (database) {
            database.paymentEvents.add(event);
        }
    }

    public synchronized void deletePaymentEvent(PaymentEvent event) {
        paymentEvents.remove(event);
    }

    public synchronized void deleteAllEvents() {
        events.clear();
        paymentEvents.clear();
        exceptions.clear();
    }

    private synchronized <T extends CFDbEvent> List<T> select(List<T> from, String key) {
        List<T> found = new ArrayList<>();
        for (T event : from) {
            if (key == null || key.equals(event.key)) {
                found.add(event);
            }
        }
        return found;
    }
}
