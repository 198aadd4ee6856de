// Stands in for the Cashfree SDK's network check (not served).
package com.cashfree.pg.network;

public interface INetworkChecks {
    boolean isNetworkConnected();
}
