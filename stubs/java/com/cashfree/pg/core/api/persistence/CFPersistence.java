// Stands in for the Cashfree SDK's checkout state (not served), kept in memory: the checkout that
// com.cashfree.pg.api.CFPaymentGatewayService started last, its request id and its transaction state.
package com.cashfree.pg.core.api.persistence;

import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public final class CFPersistence {
    private static final CFPersistence INSTANCE = new CFPersistence();

    private CFDropCheckoutPayment checkoutPayment;
    private String requestId = "";
    private TxnState status;

    public static CFPersistence getInstance() {
        return INSTANCE;
    }

    public synchronized void setCheckoutPayment(CFDropCheckoutPayment payment, String requestId) {
        this.checkoutPayment = payment;
        this.requestId = requestId;
        this.status = null;
    }

    public synchronized CFDropCheckoutPayment getCheckoutPayment() {
        return checkoutPayment;
    }

    public synchronized String getRequestId() {
        return requestId;
    }

    public synchronized void setStatus(TxnState status) {
        this.status = status;
    }

    private CFPersistence() {
    }
}
