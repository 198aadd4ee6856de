// Stands in for the Cashfree SDK's GET method of a com.cashfree.pg.network.NetworkRequest (not served).
package com.cashfree.pg.network;

public class GETApi {
    public String method() {
        return "GET";
    }
}
