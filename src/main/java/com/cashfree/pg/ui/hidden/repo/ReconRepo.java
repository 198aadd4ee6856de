/*
 * Runs a recon request for a checkout payment on a supplied executor and relays success or failure
 * to the caller's listener. Headers and connectivity are supplied lazily through INetworkDetails.
 * The active ReconRequestHandler is held in a field for cancel and cleared after either callback.
 * Unlike the config flow, failure carries no error and there is no cached fallback.
 */
package com.cashfree.pg.ui.hidden.repo;

import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.network.INetworkChecks;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.network.IReconResponseListener;
import com.cashfree.pg.ui.hidden.network.ReconRequestHandler;
import com.cashfree.pg.ui.hidden.network.response.models.ReconResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ReconRepo {

    private final ExecutorService executorService;
    private final INetworkChecks networkChecks;

    /**
     * Null when idle. Each getConfigData call replaces it, so cancel reaches only the latest
     * request.
     */
    private ReconRequestHandler reconRequestHandler;

    public ReconRepo(ExecutorService executorService, INetworkChecks networkChecks) {
        this.executorService = executorService;
        this.networkChecks = networkChecks;
    }

    private Map<String, String> getHeaders(CFDropCheckoutPayment cfDropCheckoutPayment) {
        HashMap<String, String> headers = new HashMap<>();
        try {
            // Same fixed-literal header construction as the config request. A parse failure is
            // ignored, and the request id is still added.
            JSONObject json = new JSONObject("{\"x-api-version\":\"2021-05-21\"}");
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                headers.put(key, json.getString(key));
            }

        } catch (JSONException ignored) {

        }

        String bearerToken = cfDropCheckoutPayment.getCfSession().getToken();
        String environment = cfDropCheckoutPayment.getCfSession().getCFEnvironment().name();
        headers.put("x-request-id", CFUtil.getRequestId(bearerToken, environment));
        return headers;
    }

    /**
     * Does nothing when no request is running or after the last one has completed.
     */
    public void cancel(){
        if(reconRequestHandler != null){
            reconRequestHandler.cancel();
        }
    }

    /**
     * Starts a ReconRequestHandler, not a config request.
     */
    public void getConfigData(CFDropCheckoutPayment cfDropCheckoutPayment, final IReconResponseListener reconResponseListener) {
        reconRequestHandler = ReconRequestHandler.GET(cfDropCheckoutPayment, executorService);

        INetworkDetails networkDetails = new INetworkDetails() {
            @Override
            public Map<String, String> getDefaultHeaders() {
                return getHeaders(cfDropCheckoutPayment);
            }

            @Override
            public boolean isNetworkConnected() {
                return networkChecks.isNetworkConnected();
            }
        };

        // Wraps the caller's listener so the handler field is cleared right after the result is
        // passed on.
        IReconResponseListener reconRespListener = new IReconResponseListener() {
            @Override
            public void onFailure() {
                reconResponseListener.onFailure();
                reconRequestHandler = null;
            }

            @Override
            public void onSuccess(ReconResponse reconResponse) {
                reconResponseListener.onSuccess(reconResponse);
                reconRequestHandler = null;
            }
        };

        reconRequestHandler.execute(networkDetails, reconRespListener);
    }

}
