// Stands in for the Cashfree SDK's request details (not served): the headers a request sends and whether the
// network is up.
package com.cashfree.pg.core.api.network.request;

import java.util.Map;

public interface INetworkDetails {
    Map<String, String> getDefaultHeaders();

    boolean isNetworkConnected();
}
