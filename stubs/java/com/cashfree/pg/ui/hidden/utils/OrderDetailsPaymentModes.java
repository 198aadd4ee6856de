// Stands in for the Cashfree SDK's payment mode codes of an order (not served), as far as the SDK pieces in this tree
// name them.
package com.cashfree.pg.ui.hidden.utils;

public enum OrderDetailsPaymentModes {
    cc, dc, ccc, ppc, nb, upi, paypal, paylater
}
