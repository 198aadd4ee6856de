// Stands in for the Cashfree checkout SDK's NativeCheckoutDAO (not served), as far as the SDK pieces in this tree
// call it: a(o1, o2) orders payment options by their code (app.dispatch.ComparatorSwitch mode 2); the payment
// verification sheet (PVBottomSheetDialog) takes the checkout started last and polls its recon every few seconds
// through ReconRepo: a terminal state ends as complete (SUCCESS) or failed, anything else is pending.
package com.cashfree.pg.ui.hidden.dao;

import android.os.CountDownTimer;

import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.network.INetworkChecks;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.network.IReconResponseListener;
import com.cashfree.pg.ui.hidden.network.response.models.ReconResponse;
import com.cashfree.pg.ui.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.repo.ReconRepo;
import com.cashfree.pg.ui.hidden.utils.ValidationUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class NativeCheckoutDAO {
    private static final long POLL_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5);

    private final ReconRepo reconRepo;

    public interface PollingListener {
        void onPending();

        void onFail();

        void onComplete();
    }

    public NativeCheckoutDAO(ExecutorService executorService, INetworkChecks networkChecks) {
        this.reconRepo = new ReconRepo(executorService, networkChecks);
    }

    public static int a(PaymentOption o1, PaymentOption o2) {
        return Integer.compare(o1.getCode(), o2.getCode());
    }

    public CFDropCheckoutPayment getCFNativeCheckoutPayment() {
        return CFPersistence.getInstance().getCheckoutPayment();
    }

    /** A timer (not yet started) that polls the payment's recon until a terminal state or the end of the time. */
    public CountDownTimer startRecon(CFDropCheckoutPayment payment, int timeInMinutes, PollingListener listener) {
        return new CountDownTimer(TimeUnit.MINUTES.toMillis(timeInMinutes), POLL_INTERVAL_MILLIS) {
            private boolean done;

            @Override
            public void onTick(long millisUntilFinished) {
                if (done) {
                    return;
                }
                reconRepo.getConfigData(payment, new IReconResponseListener() {
                    @Override
                    public void onFailure() {
                        listener.onPending();
                    }

                    @Override
                    public void onSuccess(ReconResponse reconResponse) {
                        TxnState state = reconResponse.getTxnState();
                        if (state == null || !ValidationUtil.isTransactionTerminal(state)) {
                            listener.onPending();
                            return;
                        }
                        done = true;
                        cancel();
                        if (state == TxnState.SUCCESS) {
                            listener.onComplete();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        };
    }
}
