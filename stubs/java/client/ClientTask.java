// Stands in for a task of an unidentified library client (app.work.ApiRequestTask kind 7).
package client;

import service.ServiceClient;

public final class ClientTask {
    public final ServiceClient client;
    public final int kind;

    public ClientTask(ServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }
}
