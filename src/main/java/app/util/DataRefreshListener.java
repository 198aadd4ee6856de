/*
 * A single-method callback for the recharge summary.
 */
package app.util;

/**
 * Receives the recharge summary: commission, then amount and count for today, yesterday, this
 * month and last month.
 */
public interface DataRefreshListener {
    /**
     * All nine values are strings in this fixed order; each *_nos argument is the count for the
     * period named just before it.
     */
    void showRechargeSummary(String commission, String todays, String todays_nos, String yesterday, String yesterday_nos,
                             String month, String month_nos, String last_month, String last_nos);
}
