// Stands in for the Cashfree SDK's recorded crash (not served): an exception kept in the analytics store.
package com.cashfree.pg.cf_analytics.crash;

public class CFLoggedException {
    public final String message;

    public CFLoggedException(Throwable error) {
        this.message = String.valueOf(error);
    }
}
