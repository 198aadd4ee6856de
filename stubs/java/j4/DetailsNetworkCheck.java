// Stands in for the Cashfree SDK's network check made from a request's details (not served; the shrunk build kept it
// as a lambda class with a kind, 8 for the config request and 9 for the recon request): the network is up when the
// details say so.
package j4;

import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.network.INetworkChecks;

public final class DetailsNetworkCheck implements INetworkChecks {
    public final INetworkDetails details;
    public final int kind;

    public DetailsNetworkCheck(INetworkDetails details, int kind) {
        this.details = details;
        this.kind = kind;
    }

    @Override
    public boolean isNetworkConnected() {
        return details.isNetworkConnected();
    }
}
