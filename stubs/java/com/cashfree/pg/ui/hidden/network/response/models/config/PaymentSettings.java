// Stands in for the Cashfree SDK's payment settings of an order config (not served): the enabled modes and the
// options of each mode, both read from the config's paymentSettings.
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import org.json.JSONObject;

public class PaymentSettings implements ISerializable {
    private final EnabledModes enabledModes = new EnabledModes();
    private final PaymentModes paymentModes = new PaymentModes();

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        enabledModes.fromJSONObject(jsonObject);
        paymentModes.fromJSONObject(jsonObject);
    }

    public PaymentModes getPaymentModes() {
        return paymentModes;
    }
}
