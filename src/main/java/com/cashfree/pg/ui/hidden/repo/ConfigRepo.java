/*
 * Fetches the checkout configuration on a supplied executor and can fall back to a persisted copy
 * when the request fails. getConfigData builds a ConfigRequestHandler, supplies headers and
 * connectivity checks through an INetworkDetails, and relays the handler's callbacks to the
 * caller's listener. The active handler is kept in a field so that cancel can stop it, and it is
 * cleared after either callback. Only one request is tracked: a second call replaces the field, so
 * cancel then reaches only the newest handler.
 */
package com.cashfree.pg.ui.hidden.repo;

import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.network.INetworkChecks;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.network.ConfigRequestHandler;
import com.cashfree.pg.ui.hidden.network.IConfigResponseListener;
import com.cashfree.pg.ui.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.ui.hidden.persistence.CFUIPersistence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRepo {
    private final ExecutorService executorService;
    private final INetworkChecks networkChecks;

    private ConfigRequestHandler configRequestHandler;

    public void getConfigData(CFDropCheckoutPayment cfDropCheckoutPayment, final IConfigResponseListener configResponseListener)  {
        // The two-argument form always enables the cached fallback.
        getConfigData(cfDropCheckoutPayment, configResponseListener, true);
    }

    public void getConfigData(CFDropCheckoutPayment cfDropCheckoutPayment, final IConfigResponseListener configResponseListener, boolean cacheEnabled) {
        configRequestHandler = ConfigRequestHandler.GET(cfDropCheckoutPayment, executorService);

        // Headers and connectivity are computed only when the handler asks for them. The request
        // id is derived from the session's token and environment on each getDefaultHeaders call.
        INetworkDetails configNetworkDetails = new INetworkDetails() {
            @Override
            public Map<String, String> getDefaultHeaders() {
                return getHeaders(cfDropCheckoutPayment);
            }

            @Override
            public boolean isNetworkConnected() {
                return networkChecks.isNetworkConnected();
            }
        };

        configRequestHandler.execute(configNetworkDetails, new IConfigResponseListener() {
            @Override
            public void onSuccess(ConfigResponse configResponse) {
                configResponseListener.onSuccess(configResponse);
                // Cleared after delivery, so a cancel issued after completion does nothing.
                configRequestHandler = null;
            }

            @Override
            public void onFailure(CFErrorResponse errorResponse) {
                // Fall back to the cached config when the request fails
                if (cacheEnabled) {
                    // When the cache is enabled and a persisted config exists, the caller gets
                    // onSuccess with it and the error is dropped. Otherwise, including when
                    // nothing is persisted, the failure is passed on.
                    ConfigResponse configResponse = CFUIPersistence.getInstance().getConfigData();
                    if (configResponse != null) {
                        configResponseListener.onSuccess(configResponse);
                        configRequestHandler = null;
                        return;
                    }
                }

                configResponseListener.onFailure(errorResponse);
                configRequestHandler = null;
            }
        });
    }

    public ConfigRepo(ExecutorService executorService, INetworkChecks networkChecks) {
        this.executorService = executorService;
        this.networkChecks = networkChecks;
    }

    private Map<String, String> getHeaders(CFDropCheckoutPayment cfDropCheckoutPayment) {
        HashMap<String, String> headers = new HashMap<>();
        try {
            // Copies the keys of a fixed JSON literal into the header map. A JSONException is
            // ignored, so the map would lack this header but would still get the request id below.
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
        // Built by CFUtil.getRequestId from the session token and the environment enum's name.
        headers.put("x-request-id", CFUtil.getRequestId(bearerToken, environment));
        return headers;
    }

    public void cancel(){
        if(configRequestHandler != null){
            configRequestHandler.cancel();
        }
    }

}
