// Stands in for the Cashfree SDK's payment modes (not served), as far as the SDK pieces in this tree name them.
package com.cashfree.pg.core.api.state;

public enum PaymentMode {
    CARD, UPI_INTENT, UPI_COLLECT, NET_BANKING, PAY_LATER, WALLET
}
