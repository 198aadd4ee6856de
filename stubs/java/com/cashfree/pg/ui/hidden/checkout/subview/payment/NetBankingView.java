// Stands in for the Cashfree checkout SDK's net-banking list (not served), as far as the SDK pieces in this tree call
// it: e(o1, o2) orders the banks by their display name (app.dispatch.ComparatorSwitch mode 1).
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import com.cashfree.pg.ui.hidden.network.response.models.config.PaymentOption;

public final class NetBankingView {
    private NetBankingView() {
    }

    public static int e(PaymentOption o1, PaymentOption o2) {
        return String.valueOf(o1.getDisplay()).compareToIgnoreCase(String.valueOf(o2.getDisplay()));
    }
}
