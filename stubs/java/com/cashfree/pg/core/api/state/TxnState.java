// Stands in for the Cashfree SDK's transaction states (not served), as far as the SDK pieces in this tree name them.
package com.cashfree.pg.core.api.state;

public enum TxnState {
    SUCCESS, FAILED, FAILURE, CANCELLED
}
