// Stands in for the binding of an unidentified library client to its holder (app.util.MultiCallback kind 6).
package binding;

import app.work.ActivityContextHolder;
import service.ServiceClient;

public final class ServiceBinding {
    public final ServiceClient client;
    public final ActivityContextHolder holder;

    public ServiceBinding(ServiceClient client, ActivityContextHolder holder) {
        this.client = client;
        this.holder = holder;
    }
}
