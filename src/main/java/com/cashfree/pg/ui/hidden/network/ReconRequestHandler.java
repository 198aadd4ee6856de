/*
 * Runs the recon request for the current session and hands a parsed ReconResponse, or a bare
 * failure, to a listener. GET builds the handler around its own ReconRequest. execute starts the
 * request and then records the listener, and both result callbacks check that listener for null
 * before using it. Only onError and onResponse act; the start, finish, cancellation, retry and
 * no-connectivity callbacks do nothing.
 */
package com.cashfree.pg.ui.hidden.network;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.network.ResponseListener;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.network.request.ReconRequest;
import com.cashfree.pg.ui.hidden.network.response.models.ReconResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ReconRequestHandler implements ResponseListener {

    private final CFDropCheckoutPayment cfDropCheckoutPayment;
    private final ReconRequest reconRequest;
    /**
     * May be null, and both result callbacks then skip notification.
     */
    private IReconResponseListener reconResponseListener;

    public static ReconRequestHandler GET(CFDropCheckoutPayment cfDropCheckoutPayment,
                                          ExecutorService executorService) {
        return new ReconRequestHandler(
                cfDropCheckoutPayment,
                executorService
        );
    }

    private ReconRequestHandler(CFDropCheckoutPayment cfDropCheckoutPayment, ExecutorService executorService) {
        this.cfDropCheckoutPayment = cfDropCheckoutPayment;
        this.reconRequest = new ReconRequest(executorService);
    }

    public void cancel() {
        reconRequest.cancel();
    }

    public void execute(INetworkDetails networkDetails, IReconResponseListener reconResponseListener) {
        this.reconRequest.execute(cfDropCheckoutPayment.getCfSession(), networkDetails, this);
        // Assigned after the request is started; onError and onResponse guard against it still
        // being null.
        this.reconResponseListener = reconResponseListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onErrorAfterRetry() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onError(byte[] errorBytes) {
        // The failure carries no detail, and the error body is ignored.
        if (reconResponseListener != null) {
            reconResponseListener.onFailure();
        }
    }

    @Override
    public void onResponse(byte[] responseBytes) {
        try {
            String configResponse = new String(responseBytes);
            // A parse exception jumps to the catch, which only logs, so the listener hears nothing
            // for an unreadable body.
            ReconResponse reconResponse = ReconResponse.GET(new JSONObject(configResponse));
            if (reconResponseListener != null) {
                reconResponseListener.onSuccess(reconResponse);
            }
        } catch (Exception e) {
            CFLoggerService.getInstance().e(
                    "ConfigRequestHandler",
                    "onResponse : " + e.getMessage()
            );
        }
    }

    @Override
    public void onNetworkNotConnected() {

    }

}
