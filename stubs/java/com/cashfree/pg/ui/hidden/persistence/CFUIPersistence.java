// Stands in for the Cashfree SDK's checkout UI store (not served), kept in memory: the last order config the gateway
// sent, so that a failed fetch can fall back to it.
package com.cashfree.pg.ui.hidden.persistence;

import com.cashfree.pg.ui.hidden.network.response.models.ConfigResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class CFUIPersistence {
    private static final CFUIPersistence INSTANCE = new CFUIPersistence();

    private String configData;

    public static CFUIPersistence getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigData(String configData) {
        this.configData = configData;
    }

    /** The stored config, parsed; null when none is stored or it is not JSON. */
    public synchronized ConfigResponse getConfigData() {
        if (configData == null) {
            return null;
        }
        try {
            return ConfigResponse.GET(new JSONObject(configData));
        } catch (JSONException e) {
            return null;
        }
    }

    private CFUIPersistence() {
    }
}
