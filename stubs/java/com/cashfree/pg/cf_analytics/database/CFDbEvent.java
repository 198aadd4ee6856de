// Stands in for the Cashfree SDK's stored analytics event (not served): an event name under a key (the payment's).
package com.cashfree.pg.cf_analytics.database;

public class CFDbEvent {
    public final String key;
    public final String name;

    public CFDbEvent(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
