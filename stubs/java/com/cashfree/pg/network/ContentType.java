// Stands in for the Cashfree SDK's request content types (not served).
package com.cashfree.pg.network;

public enum ContentType {
    APPLICATION_JSON
}
