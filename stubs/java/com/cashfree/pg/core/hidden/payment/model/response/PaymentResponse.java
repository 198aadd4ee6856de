// Stands in for the Cashfree SDK's payment response (not served), as the library piece
// app.resources.ImageSuccessRunnable passes it on: the order it answers.
package com.cashfree.pg.core.hidden.payment.model.response;

public class PaymentResponse {
    public String orderId;
}
