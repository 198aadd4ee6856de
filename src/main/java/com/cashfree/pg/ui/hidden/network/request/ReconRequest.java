/*
 * Builds and sends the GET request for an order's recon view. execute attaches a network check
 * built from the given details, registers the listener, and joins the session token to the request
 * id held in core persistence. It then sends to the URL for the session's environment, with no
 * body and the details' default headers.
 */
package com.cashfree.pg.ui.hidden.network.request;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.GETApi;
import com.cashfree.pg.network.NetworkRequest;
import com.cashfree.pg.network.ResponseListener;

import j4.DetailsNetworkCheck;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class ReconRequest extends NetworkRequest {

    public ReconRequest(ExecutorService executorService) {
        super("ConfigRequest", ContentType.APPLICATION_JSON, new GETApi(), executorService);
    }

    @Override
    public String getDescription() {
        return getIdentifier();
    }

    public void execute(CFSession cfSession, INetworkDetails networkDetails, ResponseListener listener) {
        // requireNonNull throws NullPointerException before any state on this request is set.
        DetailsNetworkCheck detailsNetworkCheck = new DetailsNetworkCheck(Objects.requireNonNull(networkDetails), 9);

        setNetworkChecks(detailsNetworkCheck);
        setResponseListener(listener);
        // The two values are joined with no separator: token "tok" and request id "42" give
        // "tok42".
        String tokenAndRequestId = cfSession.getToken() + CFPersistence.getInstance().getRequestId();
        super.execute(
                getURL(cfSession.getCFEnvironment(), tokenAndRequestId),
                null,
                networkDetails.getDefaultHeaders()
        );
    }

    /**
     * SANDBOX selects the sandbox host and any other environment selects production; "tok42"
     * yields the path "view/recon/tok42".
     */
    public String getURL(CFSession.Environment environment, String tokenAndRequestId) {
        if (environment == CFSession.Environment.SANDBOX) {
            return "https://sandbox.cashfree.com/pg/" + String.format("view/recon/%s", tokenAndRequestId);
        } else {
            return "https://api.cashfree.com/pg/" + String.format("view/recon/%s", tokenAndRequestId);
        }
    }

}
