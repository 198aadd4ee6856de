// Stands in for the Cashfree SDK's network request (not served). The payment gateway is billing and is not here, so
// no request leaves the device: on its executor a request checks the network, then ends as failed after its retries
// (onErrorAfterRetry), unless it was cancelled first.
package com.cashfree.pg.network;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public abstract class NetworkRequest {
    private final String identifier;
    private final ContentType contentType;
    private final GETApi api;
    private final ExecutorService executorService;
    private INetworkChecks networkChecks;
    private ResponseListener responseListener;
    private volatile boolean cancelled;

    public NetworkRequest(String identifier, ContentType contentType, GETApi api, ExecutorService executorService) {
        this.identifier = identifier;
        this.contentType = contentType;
        this.api = api;
        this.executorService = executorService;
    }

    public abstract String getDescription();

    public String getIdentifier() {
        return identifier;
    }

    public void setNetworkChecks(INetworkChecks networkChecks) {
        this.networkChecks = networkChecks;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void execute(String url, JSONObject body, Map<String, String> headers) {
        final ResponseListener listener = responseListener;
        executorService.execute(() -> {
            if (cancelled) {
                listener.onRequestCancelled();
                return;
            }
            if (networkChecks != null && !networkChecks.isNetworkConnected()) {
                listener.onNetworkNotConnected();
                return;
            }
            // No request is sent and the url, body and headers are ignored: every request that is
            // not cancelled and finds a network ends as failed, unlike the Cashfree SDK, which
            // sends it to the gateway.
            listener.onStart();
            listener.onErrorAfterRetry();
            listener.onFinish();
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
