/*
 * Fetches an order's checkout configuration and reports the outcome to one listener as a success
 * or a failure. A caller gets an instance from GET and calls execute with network details and a
 * listener; execute stores the listener and then starts the request, so the callbacks can reach
 * it. A successful body is saved raw in the UI persistence singleton and then parsed into a
 * ConfigResponse. Error bodies, unreadable responses, exhausted retries and lost connectivity all
 * end in onFailure, sometimes with a null argument. cancel stops the underlying request.
 */
package com.cashfree.pg.ui.hidden.network;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.network.ResponseListener;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.network.request.ConfigRequest;
import com.cashfree.pg.ui.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.ui.hidden.persistence.CFUIPersistence;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ConfigRequestHandler implements ResponseListener {

    private final CFDropCheckoutPayment cfDropCheckoutPayment;
    private final ConfigRequest configRequest;
    /**
     * Assigned only by execute, so execute must run before any callback that reports through it.
     */
    private IConfigResponseListener configResponseListener;

    public static ConfigRequestHandler GET(CFDropCheckoutPayment cfDropCheckoutPayment,
                                           ExecutorService executorService) {
        return new ConfigRequestHandler(
                cfDropCheckoutPayment,
                executorService
        );
    }

    private ConfigRequestHandler(CFDropCheckoutPayment cfDropCheckoutPayment,
                                 ExecutorService executorService) {
        this.cfDropCheckoutPayment = cfDropCheckoutPayment;
        // One request object per handler, shared by execute and cancel.
        this.configRequest = new ConfigRequest(executorService);
    }

    public void cancel() {
        configRequest.cancel();
    }

    public void execute(INetworkDetails networkDetails, IConfigResponseListener listener) {
        // Stored before the request starts, so a callback that fires as soon as the request begins
        // already finds it.
        this.configResponseListener = listener;
        configRequest.execute(cfDropCheckoutPayment.getCfSession(), networkDetails, this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onErrorAfterRetry() {
        // Retries are exhausted, and the failure is reported with no error detail.
        configResponseListener.onFailure(null);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onError(byte[] errorBytes) {
        try {
            // Decoded with the platform default charset.
            String errorResponse = new String(errorBytes);
            CFLoggerService
                    .getInstance()
                    .e(
                            "ConfigRequestHandler",
                            "onError : " + errorResponse
                    );
            // If the body is not valid JSON, the JSONObject constructor throws, and the catch
            // below reports a null failure instead.
            configResponseListener.onFailure(
                    CFUtil.getResponseFromError(new JSONObject(errorResponse))
            );
        } catch (Exception e) {
            CFLoggerService.getInstance().e(
                    "ConfigRequestHandler",
                    "onError : " + e.getMessage()
            );
            configResponseListener.onFailure(null);
        }
    }

    @Override
    public void onResponse(byte[] responseBytes) {
        try {
            String configResponse = new String(responseBytes);
            // The raw body is saved before it is parsed, so it stays saved even when building the
            // ConfigResponse throws afterwards.
            CFUIPersistence.getInstance().setConfigData(configResponse);
            configResponseListener.onSuccess(
                    ConfigResponse.GET(new JSONObject(configResponse))
            );
        } catch (Exception e) {
            // A failure here is logged and reported to the listener as a null failure.
            CFLoggerService.getInstance().e(
                    "ConfigRequestHandler",
                    "onResponse : " + e.getMessage()
            );
            configResponseListener.onFailure(null);
        }
    }

    @Override
    public void onNetworkNotConnected() {
        // When offline, a no-internet JSON is converted into the same error shape that onError
        // passes on.
        configResponseListener.onFailure(
                CFUtil.getResponseFromError(CFUtil.getNoInternetJSON())
        );
    }

}
