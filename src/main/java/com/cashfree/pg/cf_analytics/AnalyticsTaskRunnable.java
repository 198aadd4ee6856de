package com.cashfree.pg.cf_analytics;

// Clears the database (type 0) or runs the service's send task (any other type).
public final class AnalyticsTaskRunnable implements Runnable {
    public final Object target;
    public final int type;

    public AnalyticsTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any non-zero type casts the target to CFAnalyticsService, so the target must match the
        // type.
        switch (type) {
            case 0:
                ((CFAnalyticsDatabase) target).deleteAllEvents();
                return;
            default:
                CFAnalyticsService.sendStoredEvents((CFAnalyticsService) target);
                return;
        }
    }
}
