/*
 * Builds and sends the GET request for an order's configuration. execute attaches a network check
 * built from the given details, registers the response listener, and sends with no body and the
 * details' default headers to the URL that getURL picks for the session's environment.
 */
package com.cashfree.pg.ui.hidden.network.request;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.GETApi;
import com.cashfree.pg.network.NetworkRequest;
import com.cashfree.pg.network.ResponseListener;

import j4.DetailsNetworkCheck;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class ConfigRequest extends NetworkRequest {

    public ConfigRequest(ExecutorService executorService) {
        super("ConfigRequest", ContentType.APPLICATION_JSON, new GETApi(), executorService);
    }

    @Override
    public String getDescription() {
        return getIdentifier();
    }

    public void execute(CFSession cfSession, INetworkDetails networkDetails, ResponseListener listener) {
        // requireNonNull throws NullPointerException before this request's checks or listener are
        // changed.
        DetailsNetworkCheck detailsNetworkCheck = new DetailsNetworkCheck(Objects.requireNonNull(networkDetails), 8);

        // The network check and the listener are set before super.execute is called.
        setNetworkChecks(detailsNetworkCheck);
        setResponseListener(listener);
        super.execute(
                getURL(cfSession.getCFEnvironment(), cfSession.getToken()),
                null,
                networkDetails.getDefaultHeaders()
        );
    }

    /**
     * The session token goes into the path: token "abc" gives "orders/abc/config" after the host.
     * SANDBOX selects the sandbox host, and any other environment selects the production host.
     */
    public String getURL(CFSession.Environment environment, String token) {
        if (environment == CFSession.Environment.SANDBOX) {
            return "https://sandbox.cashfree.com/pg/" + String.format("orders/%s/config", token);
        } else {
            return "https://api.cashfree.com/pg/" + String.format("orders/%s/config", token);
        }
    }

}
