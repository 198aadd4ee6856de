// Stands in for the Cashfree SDK's UPI intent handler (not served), as the library piece
// app.resources.ImageSuccessRunnable calls it: a() records the response to be answered.
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

public class CFUpiIntentPaymentHandler {
    public PaymentResponse response;

    public static void a(CFUpiIntentPaymentHandler handler, PaymentResponse response) {
        handler.response = response;
    }
}
