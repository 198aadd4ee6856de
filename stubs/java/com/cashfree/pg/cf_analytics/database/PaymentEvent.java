// Stands in for the Cashfree SDK's stored payment event (not served): one step of a payment under the payment's key.
package com.cashfree.pg.cf_analytics.database;

public class PaymentEvent extends CFDbEvent {
    public PaymentEvent(String key, String name) {
        super(key, name);
    }
}
