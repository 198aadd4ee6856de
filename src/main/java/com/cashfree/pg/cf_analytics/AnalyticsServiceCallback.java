/*
 * One adapter serves three callback interfaces by casting its single wrapped object to what each
 * method needs: a network check, a list of events to send, or removal of a sent payment event.
 */
package com.cashfree.pg.cf_analytics;

import android.content.Context;

import com.cashfree.pg.base.IAction;
import com.cashfree.pg.cf_analytics.database.PaymentEvent;
import com.cashfree.pg.network.INetworkChecks;

import java.util.List;

// The wrapped object is a Context, a CFAnalyticsService or a CFAnalyticsDatabase depending on the interface used.
public final class AnalyticsServiceCallback implements CFAnalyticsService.OnComplete, IAction, INetworkChecks {
    /**
     * An instance built around one kind of object must be used only through the matching
     * interface. Any other method fails its cast.
     */
    public final Object context;

    public AnalyticsServiceCallback(Object context) {
        this.context = context;
    }

    @Override
    public final boolean isNetworkConnected() {
        return CFAnalyticsService.hasNetworkConnection((Context) context);
    }

    @Override
    public final void onAction(Object list) {
        CFAnalyticsService.sendEvents((CFAnalyticsService) context, (List) list);
    }

    @Override
    public final void onSendComplete(PaymentEvent event) {
        ((CFAnalyticsDatabase) context).deletePaymentEvent(event);
    }
}
