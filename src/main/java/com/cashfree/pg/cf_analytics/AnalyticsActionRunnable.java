/*
 * Wraps one of two CFAnalyticsDatabase fetch calls in a Runnable. The type fixed at construction
 * picks the call, and the action receives what that call fetches.
 */
package com.cashfree.pg.cf_analytics;

import com.cashfree.pg.base.IAction;

// Runs the database read selected by type and hands the result to the action.
public final class AnalyticsActionRunnable implements Runnable {
    public final IAction action;
    public final CFAnalyticsDatabase database;
    public final int type;

    public AnalyticsActionRunnable(CFAnalyticsDatabase database, IAction action, int type) {
        this.type = type;
        this.database = database;
        this.action = action;
    }

    @Override
    public final void run() {
        int type = this.type;
        IAction action = this.action;
        CFAnalyticsDatabase database = this.database;
        // Only type 0 fetches all events. Every other value, not just 1, falls through to the
        // payment-event fetch.
        switch (type) {
            case 0:
                CFAnalyticsDatabase.fetchAllEvents(database, action);
                return;
            default:
                CFAnalyticsDatabase.fetchAllPaymentEvents(database, action);
                return;
        }
    }
}
