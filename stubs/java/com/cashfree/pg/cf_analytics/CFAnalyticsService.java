// Stands in for the Cashfree SDK's analytics sender (not served). The gateway's analytics server is not here, so a
// batch is sent nowhere: each payment event in it is reported as done (onSendComplete), which takes it out of the
// store.
package com.cashfree.pg.cf_analytics;

import android.content.Context;

import com.cashfree.pg.cf_analytics.database.PaymentEvent;
import com.cashfree.pg.network.NetworkConnectivityUtil;

import java.util.List;

public class CFAnalyticsService {
    public interface OnComplete {
        void onSendComplete(PaymentEvent event);
    }

    public final CFAnalyticsDatabase database;

    public CFAnalyticsService(CFAnalyticsDatabase database) {
        this.database = database;
    }

    public static boolean hasNetworkConnection(Context context) {
        return NetworkConnectivityUtil.isNetworkConnected(context);
    }

    public static void sendEvents(CFAnalyticsService service, List events) {
        OnComplete done = new AnalyticsServiceCallback(service.database);
        for (Object event : events) {
            if (event instanceof PaymentEvent) {
                // Nothing goes over the network: each payment event is passed straight to the
                // completion callback, and other events are skipped, unlike the Cashfree SDK,
                // which sends the batch to its server.
                done.onSendComplete((PaymentEvent) event);
            }
        }
    }

    /** Sends every event in the store. */
    public static void sendStoredEvents(CFAnalyticsService service) {
        CFAnalyticsDatabase.fetchAllEvents(service.database, new AnalyticsServiceCallback(service));
        CFAnalyticsDatabase.fetchAllPaymentEvents(service.database, new AnalyticsServiceCallback(service));
    }
}
