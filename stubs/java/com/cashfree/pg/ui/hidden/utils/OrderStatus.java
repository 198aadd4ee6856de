// Stands in for the Cashfree SDK's order states (not served), as far as the SDK pieces in this tree name them.
package com.cashfree.pg.ui.hidden.utils;

public enum OrderStatus {
    ACTIVE, EXPIRED
}
