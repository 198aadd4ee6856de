// Stands in for the Cashfree SDK's recon reply (not served): the state of the order's transaction, or null when the
// reply names none the SDK knows.
package com.cashfree.pg.ui.hidden.network.response.models;

import com.cashfree.pg.core.api.state.TxnState;

import org.json.JSONObject;

public class ReconResponse {
    private TxnState txnState;

    public static ReconResponse GET(JSONObject jsonObject) {
        ReconResponse response = new ReconResponse();
        try {
            response.txnState = TxnState.valueOf(jsonObject.optString("txStatus"));
        } catch (IllegalArgumentException e) {
            response.txnState = null;
        }
        return response;
    }

    public TxnState getTxnState() {
        return txnState;
    }
}
