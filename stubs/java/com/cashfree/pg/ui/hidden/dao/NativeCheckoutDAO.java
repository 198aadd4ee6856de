// Stands in for the Cashfree checkout SDK's NativeCheckoutDAO (not served), as far as the SDK pieces in this tree
// call it: a(o1, o2) orders payment options by their code (app.dispatch.ComparatorSwitch mode 2).
package com.cashfree.pg.ui.hidden.dao;

import com.cashfree.pg.ui.hidden.network.response.models.config.PaymentOption;

public class NativeCheckoutDAO {
    public static int a(PaymentOption o1, PaymentOption o2) {
        return Integer.compare(o1.getCode(), o2.getCode());
    }
}
