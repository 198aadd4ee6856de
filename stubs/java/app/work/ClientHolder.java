// Stands in for the holder of an unidentified library client (app.work.ApiRequestTask kind 7).
package app.work;

import service.ServiceClient;

public final class ClientHolder {
    public final ServiceClient client;

    public ClientHolder(ServiceClient client) {
        this.client = client;
    }
}
