// Stands in for the Cashfree payment gateway SDK's CFPaymentGatewayService (com.cashfree.pg:api, not served). It is
// billing: every checkout answers unpaid (onPaymentFailure) unless a test's own call to setPaidForTest(true) has made
// it answer paid (onPaymentVerify).
package com.cashfree.pg.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public class CFPaymentGatewayService {
    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();

    private CFCheckoutResponseCallback callback;
    private boolean paidForTest;

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    public synchronized void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        if (callback == null) throw new CFException("The checkout callback must not be null");
        this.callback = callback;
    }

    /**
     * For tests only: whether the next checkouts are paid.
     */
    public synchronized void setPaidForTest(boolean paid) {
        this.paidForTest = paid;
    }

    /**
     * Answers on the main thread, to the callback set last, for the session's order.
     */
    public void doPayment(Activity activity, CFDropCheckoutPayment payment) throws CFException {
        final CFCheckoutResponseCallback target;
        final boolean paid;
        synchronized (this) {
            target = callback;
            paid = paidForTest;
        }
        if (target == null) throw new CFException("No checkout callback is set");
        if (payment == null || payment.getCfSession() == null) throw new CFException("The payment has no session");
        final String orderId = payment.getCfSession().getOrderId();
        CFPersistence.getInstance().setCheckoutPayment(payment,
                CFUtil.getRequestId(payment.getCfSession().getToken(), String.valueOf(payment.getCfSession().getCFEnvironment())));
        // No checkout screen opens and the activity is unused: the callback gets a failure unless
        // setPaidForTest(true) was called, unlike the Cashfree SDK, whose checkout lets the user
        // actually pay.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                target.onPaymentVerify(orderId);
            } else {
                target.onPaymentFailure(new CFErrorResponse("Payment was not completed"), orderId);
            }
        });
    }
}
