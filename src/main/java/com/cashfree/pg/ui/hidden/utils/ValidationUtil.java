/*
 * Small static checks. An order is valid only when ACTIVE, a transaction is terminal when
 * cancelled, failed, failure or success, and a UPI VPA must fully match upiVpaRegex.
 */
package com.cashfree.pg.ui.hidden.utils;

import com.cashfree.pg.core.api.state.TxnState;

import java.util.regex.Pattern;

public class ValidationUtil {

    /**
     * Pattern.matches requires the whole string to match, so "name@bank" passes while " name@bank"
     * fails.
     */
    private static final String upiVpaRegex = "([\\w.-]{2,64}/*[@][\\w]{2,64})";

    public static boolean isOrderValid(OrderStatus status) {
        return status == OrderStatus.ACTIVE;
    }

    public static boolean isTransactionTerminal(TxnState txnState) {
        return txnState == TxnState.CANCELLED ||
                txnState == TxnState.FAILED ||
                txnState == TxnState.FAILURE ||
                txnState == TxnState.SUCCESS;
    }

    public static boolean isUpiVpaValid(String vpa) {
        return Pattern.matches(upiVpaRegex, vpa);
    }

}
