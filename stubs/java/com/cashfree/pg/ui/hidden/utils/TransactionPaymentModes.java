// Stands in for the Cashfree SDK's payment mode names of an order config (not served), as far as the SDK pieces in
// this tree name them.
package com.cashfree.pg.ui.hidden.utils;

public enum TransactionPaymentModes {
    UPI, DEBIT_CARD, CREDIT_CARD, PREPAID_CARD, CORPORATE_CREDIT_CARD, CREDIT_CARD_EMI, DEBIT_CARD_EMI, Wallet,
    NET_BANKING, Paypal, PAY_LATER
}
