// Stands in for the Cashfree SDK's recon reply listener (not served).
package com.cashfree.pg.ui.hidden.network;

import com.cashfree.pg.ui.hidden.network.response.models.ReconResponse;

public interface IReconResponseListener {
    void onFailure();

    void onSuccess(ReconResponse reconResponse);
}
